/*
 * Declares a service for MarkEntryEmailAttachment entities whose one added operation takes a list
 * of exam result updates and returns a single Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.server.entity.MarkEntryEmailAttachment;

import java.util.List;

public interface MarkEntryEmailAttachmentService extends GenericService<MarkEntryEmailAttachment> {

	Long saveAttachmentDetails(List<WSExaminationResultAddUpdate> wsResultAddUpdate);

}
