/*
 * Gradle task that merges the androidRuntime dependencies, minus android.jar, and the
 * retrolambda-processed main and android classes into one jar of only .class files. A helper Jar
 * task does the packing, and the jar's absolute path is then written to the list file.
 */
package org.dalnelio.jfxmobile.plugin.android.task

import org.gradle.api.DefaultTask
import org.gradle.api.tasks.OutputFile
import org.gradle.api.tasks.TaskAction
import org.gradle.api.tasks.bundling.Jar

class MergeClassesIntoJar extends DefaultTask {

    @OutputFile
    File jarFile

    @OutputFile
    File inputListFile

    @TaskAction
    void mergeClassesIntoJar() {
        jarFile.delete()
        List files = project.configurations.androidRuntime.
                filter { !it.name.endsWith("android.jar") }.
                collect { it.isDirectory() ? it : project.zipTree(it) }
        files.add(project.tasks.compileRetrolambdaMain.outputDir) // compiled main classes
        files.add(project.tasks.compileRetrolambdaAndroid.outputDir) // compiled android classes
        project.logger.info "List of files to be merged into $jarFile: $files"
        // The helper Jar task is run directly inside this action.
        Jar jarTask = project.tasks.create("createSingleJar", Jar)
        jarTask.archiveName = jarFile.name
        jarTask.destinationDir = jarFile.parentFile
        jarTask.from(files) {
            include "**/*.class"
        }
        jarTask.execute()
        // The list file holds only this single jar path.
        inputListFile.text = jarFile.absolutePath
    }
}
