/*
 * Works out, once at startup, the directory that holds alumni notification files and hands it to
 * other services. The configured document.constant.report.alumni.location value is normalized, an
 * Alumni subfolder is appended, and the directories are created. getReportPath then returns that
 * fixed Path.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.entity.AlumniNotification;
import in.oblaro.academia.server.service.AlumniNotificationPathService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("alumniNotificationPathService")
public class AlumniNotificationPathServiceImpl extends GenericServiceImpl<AlumniNotification> implements AlumniNotificationPathService {

    private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");
    @Value("${document.constant.report.alumni.location}")
    private String reportDir;

    private Path reportPath;

    @PostConstruct
    public void initReportPath() {
        // Example: a configured value of /data/reports/./x resolves to /data/reports/x/Alumni.
        this.reportPath = Paths.get(reportDir).normalize().resolve("Alumni");
        try {
            // createDirectories also creates missing parent folders and does nothing if the folder
            // already exists. On failure the error is only logged, and reportPath stays set.
            Files.createDirectories(this.reportPath);
        } catch(IOException e) {
            feesAndToolEventLogger.error("Parse Exception : {} ", e);
        }
    }

    @Override
    public Path getReportPath() {
        // This is null until initReportPath has run after injection.
        return this.reportPath;
    }

}
