/*
 * Turns pending gallery-user notifications into events. It fetches the GalleryUser records the
 * images service reports as due, switches off the send-notification flag on their galleries and
 * saves those galleries in one call. It then fires an ACADEMIA_DRIVE_UPDATE event carrying each
 * record's id. Success is logged once after all events are processed, and any exception goes to
 * logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Gallery;
import in.oblaro.academia.server.entity.GalleryUser;
import in.oblaro.academia.server.service.GalleryBatchMappingService;
import in.oblaro.academia.server.service.GalleryImagesService;
import in.oblaro.academia.server.service.GalleryService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class AcademiaDriveUpdateJob extends AbstractAcademiaJob {

	private static GalleryBatchMappingService galleryBatchMappingService;
	private static GalleryImagesService galleryImagesService;
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	private GalleryService galleryService;



	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		java.util.Date startDate = new java.util.Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// Service beans are fetched from the application context on every run.
		galleryImagesService = (GalleryImagesService) ServerApplicationContextUtil.getBeanById("galleryImagesService");
		userTriggeredEventProcessorService = (UserTriggeredEventProcessorService) ServerApplicationContextUtil.getBeanById("userTriggeredEventProcessorService");
		galleryService = (GalleryService)ServerApplicationContextUtil.getBeanById("galleryService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {

			List<GalleryUser> galleryUsers = galleryImagesService.findForNotification();
			// Clear the notification flag so the same galleries are not notified again
			Set<Gallery> setOfGallery = new HashSet<Gallery>(); 
			for(GalleryUser user:galleryUsers)
			{
				Gallery gallery = user.getGallery();
				gallery.setWhetherSendNotification(false);
				setOfGallery.add(gallery);
			}
			List<Gallery> listOfGallery =  new ArrayList<Gallery>(setOfGallery);
			// The flags are saved before any event is fired.
			galleryService.updateAll(listOfGallery);


			for(GalleryUser user:galleryUsers) {
				// Entries that are null or have no id are skipped, because the id is the only data
				// handed to the event processor.
				if(user != null && user.getId() != null) {
					Object[] contextData = {user.getId()};
					userTriggeredEventProcessorService.processEvent("ACADEMIA_DRIVE_UPDATE", contextData);
				}
			}

			// This is the only log call on the success path, and it runs after every event has
			// been processed.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

}
