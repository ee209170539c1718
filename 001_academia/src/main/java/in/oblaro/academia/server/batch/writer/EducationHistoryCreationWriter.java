/*
 * Handles each imported education history that names a person: with no id it creates a new record,
 * and with an id it loads the stored record and adds subject marks to it. Items without a person
 * are skipped. In the update case, only new SubjectMarkInfo rows are created through
 * subjectMarkInfoService. The mapped EducationHistory is replaced by the loaded one, and the
 * stored record's other fields are not changed here.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSEducationHistory;
import in.oblaro.academia.common.wsentity.WSSubjectMarkInfo;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.SubjectMarkInfoService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class EducationHistoryCreationWriter implements ItemWriter<WSEducationHistory> {

	@Autowired
	private EducationHistoryService educationHistoryService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private SubjectMarkInfoService subjectMarkInfoService;

	@Override
	public void write(List<? extends WSEducationHistory> educationHistories) throws Exception {
		EducationHistory educationHistory = null;

		for (WSEducationHistory wsEducationHistory : educationHistories) {
			if (wsEducationHistory.getPerson() != null) { // To check if the person is already exist
				educationHistory = new EducationHistory();
				
				MappingUtil.includeCustomData(mapper, wsEducationHistory, educationHistory,
						"educationHistoryMappingExcludePerson");

				if (wsEducationHistory.getId() == null) { // New Record Creation

					// Each mapped mark entry gets a back-reference to its parent before create, so
					// the marks are stored linked to the new history.
					Set<SubjectMarkInfo> subjectMarkInfos = educationHistory.getSubjectMarkInfo();

					for (SubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
						subjectMarkInfo.setEducationHistory(educationHistory);
					}

					educationHistoryService.create(educationHistory);

				} else { // Update Existing Record
					educationHistory = educationHistoryService.findById(wsEducationHistory.getId());
					SubjectMarkInfo markInfo = null;
					Subject subject = null;

					List<WSSubjectMarkInfo> subjectMarkInfos = wsEducationHistory.getSubjectMarkInfo() ;
					// Every incoming mark becomes a new row tied to the loaded history, with a
					// bare Subject that holds only the id. Existing marks on that history are not
					// matched or removed here.
					for (WSSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
						markInfo = new SubjectMarkInfo();
						subject = new Subject();

						markInfo.setMarks(subjectMarkInfo.getMarks());
						subject.setId(subjectMarkInfo.getSubject().getId());
						markInfo.setSubject(subject);
						markInfo.setEducationHistory(educationHistory);
						subjectMarkInfoService.createSubjectMarkInfoThroughImport(markInfo);
					}
				}
			}
		}
	}

}
