/*
 * Runs the example Gradle build's mergeClassesIntoJar task end to end after seeding `example` with
 * jars and loose files, then checks the merged jar's entries and the recorded input list.
 */
package org.dalnelio.jfxmobile.plugin.android.task

import org.junit.Test

class MergeClassesIntoJarTest {
    /**
     * Finds the jar a class was loaded from through its code source location.
     */
    File jarOf(Class c) { new File(c.protectionDomain.codeSource.location.toURI()) }

    List names(File jar) { new java.util.zip.ZipFile(jar).entries().findAll { !it.directory }*.name }

    void put(String path, content = 'x') { new File('example', path).with { parentFile.mkdirs(); it << content } }

    @Test
    void mergesClassesIntoJar() {
        ['libs', 'build'].each { new File('example', it).deleteDir() }
        put('libs/junit.jar', jarOf(Test).bytes)
        // The expected set holds only junit's classes, so nothing from android.jar may be merged.
        put('libs/android.jar', jarOf(org.hamcrest.Matcher).bytes)
        ['libs/d/B.class', 'libs/d/b.txt', 'build/classes/java/main/M.class',
         'build/classes/java/main/m.txt', 'build/classes/java/android/N.class'].each { put(it) }
        assert 'gradle -q -p example mergeClassesIntoJar'.execute().waitFor() == 0
        File merged = new File('example/build/merged.jar')
        // Text files are dropped, and B.class from libs/d lands at the jar root.
        assert names(merged) as Set ==
                names(jarOf(Test)).grep(~/.*\.class/) + ['META-INF/MANIFEST.MF', 'B.class', 'M.class', 'N.class'] as Set
        // The file must hold exactly the merged jar's absolute path, with no trailing newline.
        assert new File('example/build/inputList.txt').text == merged.absolutePath
    }
}
