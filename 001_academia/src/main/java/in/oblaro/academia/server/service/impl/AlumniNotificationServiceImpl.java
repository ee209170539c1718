/*
 * Stores alumni notifications and serves the HTML body of one notification for a pop-up.
 * saveNotification builds an unread AlumniNotification for a user and creates it.
 * evictCacheOnNewNotification exists for its annotation, which drops that user's cached top-three
 * count in its own new transaction. notificationDetailsPopUp loads the notification for the given
 * id and alumni user. It then reads the notification's HTML file from under the directory that
 * AlumniNotificationPathService provides. The description is replaced with the file content, with
 * title elements removed.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.NotificationTypeEnum;
import in.oblaro.academia.common.wsentity.WSAlumniNotification;
import in.oblaro.academia.server.dao.AlumniNotificationDAO;
import in.oblaro.academia.server.dao.AlumniUserDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniNotification;
import in.oblaro.academia.server.entity.AlumniUser;
import in.oblaro.academia.server.service.AlumniNotificationPathService;
import in.oblaro.academia.server.service.AlumniNotificationService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("alumniNotificationService")
public class AlumniNotificationServiceImpl extends GenericServiceImpl<AlumniNotification> implements AlumniNotificationService {

    @Autowired
    private AlumniNotificationDAO notificationDAO;

    @Autowired
    private AlumniUserDAO alumniUserDAO;

    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private AlumniNotificationPathService alumniNotificationPathService;

    AlumniNotificationServiceImpl() {
    }

    /**
     * The pattern is non-greedy, so each <title>...</title> pair is matched on its own. Without
     * DOTALL, a title that spans more than one line is not matched.
     */
    private static final Pattern titlePattern = Pattern.compile("<title>.*?</title>");

    @Override
    public GenericDAO<AlumniNotification, Long> getBaseDAO() {
        return notificationDAO;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void saveNotification(String title, String description, Long userId, NotificationTypeEnum notificationEnum) {
        AlumniUser alumniUser = alumniUserDAO.findById(userId);
        AlumniNotification notification = new AlumniNotification();
        notification.setTitle(title);
        notification.setDescription(description);
        notification.setAlumniUser(alumniUser);
        // Every new notification starts unread and is stamped with the server's current time.
        notification.setIsReadNotification(false);
        notification.setNotificationTypeEnum(notificationEnum);
        notification.setCreatedDate(new Date());
        notificationDAO.create(notification);
    }

    /**
     * Spring's cache proxy removes the entry keyed by userId when this method is called through
     * the bean. The method body itself does nothing to the cache.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    @CacheEvict(value = "getTopThreeLatestNotificationCount", key = "#userId")
    public void evictCacheOnNewNotification(Long userId) {
        System.out.println("Finally Cache Evict");
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSAlumniNotification notificationDetailsPopUp(Long id, Long alumniUserId) {
        final String ERROR_MSG_FORMAT = "%s: %s";
        WSAlumniNotification wsAlumniNotification = notificationDAO.findByIdAndAlumniUserId(id, alumniUserId);

        // The pop-up gets null when the DAO finds nothing for this id and user pair.
        if (wsAlumniNotification == null) {
            return null;
        }

        // Backslashes become forward slashes, so a stored path such as folder\item.html resolves
        // as folder/item.html on any platform.
        String descriptionPath = wsAlumniNotification.getContentPath().replace("\\", "/");
        // resolve appends a relative path to the report directory. An absolute stored path is
        // returned unchanged by resolve, and the containment check in readHtmlFileAndStripTitle
        // then decides.
        Path filePath = alumniNotificationPathService.getReportPath().resolve(descriptionPath).normalize();
        if(!readHtmlFileAndStripTitle(wsAlumniNotification, filePath)) {
            // Fall back to the description, taken as a path under the report directory
            filePath = alumniNotificationPathService.getReportPath().resolve(wsAlumniNotification.getDescription()).normalize().toAbsolutePath();
            if(!readHtmlFileAndStripTitle(wsAlumniNotification, filePath)) {
                // If neither location can be read, the caller gets null, not the notification with
                // its original description.
                return null;
            }
        }
        wsAlumniNotification.setCreatedDate(wsAlumniNotification.getCreatedDate());
        return wsAlumniNotification;
    }

    /**
     * Returns true only after the file has been read and its content stored as the description.
     * Every other outcome leaves the notification untouched and returns false.
     */
    private boolean readHtmlFileAndStripTitle(WSAlumniNotification wsAlumniNotification, Path filePath) {
        Path basePath = alumniNotificationPathService.getReportPath().toAbsolutePath().normalize();
        // Both paths are made absolute and normalized before the comparison, so a content path
        // such as ../other.html, which lands outside the base, is refused. startsWith compares
        // whole name elements, so a sibling folder such as Alumni2 does not count as inside.
        if (!filePath.toAbsolutePath().normalize().startsWith(basePath)) {
            return false;
        }
        if (Files.isReadable(filePath)) {
            try {
                File file = filePath.toFile();
                // readFileToString without a charset uses the platform default encoding.
                String htmlContent = FileUtils.readFileToString(file);
                // Example: <html><title>Hi</title><p>x</p></html> becomes <html><p>x</p></html>.
                String modifiedHtmlContent = titlePattern.matcher(htmlContent).replaceAll("");
                wsAlumniNotification.setDescription(modifiedHtmlContent);
                return true;
            } catch (IOException e) {
                // A read failure is reported as false, so notificationDetailsPopUp can go on to
                // its second path.
                return false;
            }
        }
        return false;
    }

}
