/*
 * Moves files from a hot storage tree to a cold storage tree when the merged job data enables it.
 * The hot base is the parent of the configured hotStoragePath. Files under it qualify if they can
 * be write-locked and were last accessed more than archiveDays days ago. The whole tree is walked
 * first, and each collected file is then copied to the same relative path under coldStoragePath.
 * The source is deleted only when the copy's size matches. Per-file errors are logged and skipped;
 * other failures go to the job log.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ColdStorageMigrationJob extends AbstractAcademiaJob {
	
	public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";
	public static final String HOT_STORAGE_PATH = "hotStoragePath";
	public static final String COLD_STORAGE_PATH = "coldStoragePath";
	/**
	 * A Log4j 2 logger, so the {} placeholders below are filled from the trailing arguments.
	 */
	public static final Logger LOGGER = LogManager.getLogger("ColdStorageMigration");
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDateTime = new Date();
		String jobClassName = this.getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// The start entry is written before the try, so a failure here is not caught by this
		// method's handler.
		academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true, context);

		try {
			LOGGER.info("Job Started...");
			JobDataMap jobDataMap = context.getMergedJobDataMap();
			
			// A missing key becomes the string "null", which parses to false, so the job only logs
			// that migration is disabled.
			Boolean coldMigrationEnabled = Boolean.parseBoolean(String.valueOf(jobDataMap.get("coldMigrationEnabled")));
			
			if(Boolean.TRUE.equals(coldMigrationEnabled)) {
				
				String hotStoragePathsValue = String.valueOf(jobDataMap.get(HOT_STORAGE_PATH));
				// The parent of the configured value is used as the base. For example
				// "/data/hot/files" walks "/data/hot".
				String hotStoragePaths = new File(hotStoragePathsValue).getParent();
				LOGGER.info("hotStoragePaths :: {}", hotStoragePaths);
				
				String coldStoragePaths = String.valueOf(jobDataMap.get(COLD_STORAGE_PATH));
				LOGGER.info("coldStoragePaths :: {}", coldStoragePaths);
		
				Path basePath = Paths.get(hotStoragePaths);
				LOGGER.info("Hot Storage BasePath :: {}", basePath);
				
				Path coldBasePath = Paths.get(coldStoragePaths);
				LOGGER.info("Cold Storage BasePath :: {}", coldBasePath);
				
				// A missing or non-numeric archiveDays throws NumberFormatException, which ends in
				// logJobException before any file is moved.
				int day = Integer.parseInt(String.valueOf(jobDataMap.get("archiveDays")));
				LOGGER.info("Archive Day :: {}", day);
				
				List<Path> oldFiles = getNotUsedFilesInADay(basePath, day);

				LOGGER.info("Moving File Size :: {} files to cold storage", oldFiles.size());
				
				// Files move one at a time after the whole walk has finished, so files that change
				// state mid-run are judged by their state during the walk.
				for (Path file : oldFiles) 
					fileMoveInColdStorage(file, basePath, coldBasePath);
			}else {
				LOGGER.info("Cold Migration Enabled is :: {}", coldMigrationEnabled);
			}
			LOGGER.info("✅ Moving completed!");
			LOGGER.info("Job Completed...");
			logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}

	}
	
	private void fileMoveInColdStorage(Path file, Path basePath, Path coldBasePath) {
		try {
	        // With base /data/hot, file /data/hot/a/b.pdf becomes a/b.pdf and lands at
	        // /data/cold/a/b.pdf.
	        Path relativePath = basePath.relativize(file);
	        Path targetPath = coldBasePath.resolve(relativePath);

	        Files.createDirectories(targetPath.getParent());

	        // Copy (safe write)
	        Files.copy(file, targetPath, StandardCopyOption.REPLACE_EXISTING);

	        // Verify copy
	        verifyAndDelete(file, targetPath);
	        
		} catch (Exception e) {
			// Errors are swallowed per file so the loop continues with the next file. The source
			// stays in place if the copy failed.
			LOGGER.info("Exception :: ",e);
			e.printStackTrace();
		}
	}
	
	private void verifyAndDelete(Path file, Path targetPath) throws IOException {
		// Size equality is the only check. For example, 2048 and 2048 bytes deletes the source,
		// while any difference leaves both copies.
		long sourceSize = Files.size(file);
        long targetSize = Files.size(targetPath);
        
        LOGGER.info("sourceSize :: {} : targetSize :: {}", sourceSize, targetSize);

        if (sourceSize == targetSize) {
            Files.delete(file); // remove from hot storage
            LOGGER.info("Moved safely: {}", file);
        } else {
        	LOGGER.info("Size mismatch! Skipping delete for: {}", file);
        }
	}
	
	private List<Path> getNotUsedFilesInADay(Path basePath, int days) throws IOException {
	    	List<Path> fileList = new ArrayList<>();
	        // With days = 30 the cutoff is exactly 30 days before now. A file qualifies only if
	        // its last access time is strictly earlier.
	        Instant cutoff = Instant.now().minus(days, ChronoUnit.DAYS);
	        Files.walkFileTree(basePath, new SimpleFileVisitor<Path>() {
	            @Override
	            public FileVisitResult visitFile(Path file, BasicFileAttributes attributes) {
	                try {
	                    String fileName = file.getFileName().toString().toLowerCase();
	                    // The lock test runs before the age test, so every file visited is opened
	                    // for writing, whatever its age.
	                    if (isFileInUse(file)) {
	                    	LOGGER.info("Skipped File due FileInUse :: {}", fileName);
	                        return FileVisitResult.CONTINUE;
	                    }
	                    Instant lastAccess = attributes.lastAccessTime().toInstant();
	                    if (lastAccess.isBefore(cutoff)) fileList.add(file);
	                } catch (Exception e) {
	                	// Catching here lets the walk continue with the next file instead of
	                	// aborting the whole collection.
	                	LOGGER.error("Error processing file: {} - {}", file, e.getMessage(), e);
	                }
	                return FileVisitResult.CONTINUE;
	            }

	            @Override
	            public FileVisitResult visitFileFailed(Path file, IOException exc) {
	            	// Unreadable entries are skipped rather than ending the walk.
	            	LOGGER.error("Failed to visit file: {} - {}", file, exc.getMessage());
	                return FileVisitResult.CONTINUE;
	            }
	        });

	        return fileList;
	    }

	    private boolean isFileInUse(Path file) {
	        // Opening for WRITE fails without write permission, and that failure is reported as
	        // "in use", so such files are never moved.
	        try (FileChannel channel = FileChannel.open(file, StandardOpenOption.WRITE)) {
	            // tryLock returns null when another process holds a lock. It throws
	            // OverlappingFileLockException when this JVM already holds one.
	            FileLock lock = channel.tryLock();
	            if (lock == null) return true;
	            // The lock is released at once and is not held during the later copy and delete.
	            lock.release();
	        } catch (OverlappingFileLockException | IOException e) {
	        	LOGGER.info("exception {}", e.getMessage());
	            return true;
	        }
	        return false;
	    }
}
