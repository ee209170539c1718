/*
 * Declares the service contract for SubjectMarkInfo entities. It adds a lookup by subject and
 * rule, and an import-specific create.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SubjectMarkInfo;

public interface SubjectMarkInfoService extends GenericService<SubjectMarkInfo> {

	/**
	 * Returns one record for a subject id and examination rule id pair.
	 */
	public SubjectMarkInfo findExistingMarkInfo(Long subjectId, Long examinationRuleId);

	/**
	 * A separate create for the import path.
	 */
	public void createSubjectMarkInfoThroughImport(SubjectMarkInfo subject);

}
