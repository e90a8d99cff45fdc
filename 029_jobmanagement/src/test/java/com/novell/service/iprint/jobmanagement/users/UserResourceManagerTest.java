package com.novell.service.iprint.jobmanagement.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.jobmanagement.rest.server.controllers.enums.JobReleaseEnum;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Release of a held job with the print manager's command-line tool (ipsmri move).
 */
class UserResourceManagerTest {

    @Test
    void aChattyToolThatFailsGivesFailure(@TempDir Path dir) throws Exception {
        Path tool = dir.resolve("ipsmri");
        Files.writeString(tool, "#!/bin/sh\nhead -c 300000 /dev/zero\nexit 127\n");
        tool.toFile().setExecutable(true);
        Field libDir = GlobalSettings.class.getDeclaredField("iPrintLibDirectory");
        libDir.setAccessible(true);
        Object old = libDir.get(null);
        libDir.set(null, dir + "/");
        try {
            JobReleaseEnum result = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> new UserResourceManager()
                    .printWalkupJob("ipp://localhost:631/ipp/Walkup-17", "lab1", 17, "jdoe"));
            assertEquals(JobReleaseEnum.FAILURE, result);
        } finally {
            libDir.set(null, old);
        }
    }
}
