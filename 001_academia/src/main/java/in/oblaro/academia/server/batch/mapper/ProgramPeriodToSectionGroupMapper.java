/*
 * Maps one row of a section-group period upload to a WSSectionGroupPeriod, reading columns by
 * position: section group, optional academic term, program, batch and period. The section group is
 * resolved first and its id is kept on the result, because the later duplicate check lists the
 * periods already linked to that group. Program, batch and period are then resolved in a chain,
 * each lookup scoped by the one before. The program is found within the logged-in academy
 * location, the batch within the program, and the period within the batch. The period id is set
 * only when that period is not yet linked to the group.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSectionGroupPeriod;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.impl.SectionGroupDAOImpl;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class ProgramPeriodToSectionGroupMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSSectionGroupPeriod> {

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ProgramDAO programDAO;
	
	@Autowired
	private SectionGroupDAOImpl sectionGroupDAO;
	
	@Autowired 
	private BatchService batchService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	@Autowired
	private AcademicTermService academicTermService;
	
	private static final String PROGRAM_ERROR = "Program Code/Name can't be empty or null";
	private static final String PROGRAM_NOT_VALID = "Program Code/Name is not valid";
	private static final String BATCH_ERROR = "Batch can't be empty or null";
	private static final String BATCH_NOT_VALID = "Batch is not valid";
	private static final String PERIOD_ERROR = "Period can't be empty or null";
	private static final String PERIOD_NOT_VALID = "Period is not valid";
	
	private static final String ACADEMIC_TERM_NOT_VALID = "Academic Term is not valid";
	private static final String SECTION_GROUP_NOT_VALID = "Section Group is not valid";
	private static final String SECTION_GROUP_ERROR = "Section Group can't be empty or null";
	private static final String PERIOD_ALREADY_MAPPED = "Program period already mapped";
	
	@Override
	public WSSectionGroupPeriod mapFieldSet(FieldSet fieldSet) throws BindException {		
		// Academy location for the current login, from academiaHelper; it scopes the program
		// lookup, so the same file text can resolve to different programs for different locations.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		WSSectionGroupPeriod wsSectionGroupPeriod = new WSSectionGroupPeriod();
		// Stays 0 until a period resolves; it is copied to the result only after the duplicate
		// check.
		Long periodId = 0L;
		Batch batch = null;
		
		String sectionGroupFS = fieldSet.readString(0);
		if(sectionGroupFS==null || "".equals(sectionGroupFS.trim())) {
			throwBindException(SECTION_GROUP_ERROR, sectionGroupFS);
		} else {
			Section sectionGroup = null;
			sectionGroup = sectionGroupDAO.findSectionGroupByCode(sectionGroupFS);
			// A code that matches a section which is not flagged as a section group is rejected
			// the same way as an unknown code.
			if(sectionGroup!=null && sectionGroup.getWhetherSectionGroup()) {				
				wsSectionGroupPeriod.setSectionGroupId(sectionGroup.getId());
			}else {
				throwBindException(SECTION_GROUP_NOT_VALID, sectionGroupFS);
			}
		}
		
		// Academic term is optional; only a given value is checked
		String academicTermFS = fieldSet.readString(1);
		if(academicTermFS!=null && !"".equals(academicTermFS.trim())) {
			AcademicTerm academicTerm = academicTermService.findAcademicTerm(academicTermFS);
			if(academicTerm!=null) {
				WSNameValue wsAcademicTerm = new WSNameValue();
				wsAcademicTerm.setId(academicTerm.getId());
				wsAcademicTerm.setCode(academicTerm.getCode());
				wsAcademicTerm.setValue(academicTerm.getValue());
			} else {
				throwBindException(ACADEMIC_TERM_NOT_VALID, academicTermFS);
			}
		}

		String programFS = fieldSet.readString(2);
		if(programFS==null || "".equals(programFS.trim())) {
			throwBindException(PROGRAM_ERROR, programFS);
		} else {
			// Text before the last "//" is the lookup key, e.g. "MBA//X" gives "MBA";
			// substringBeforeLast returns the whole string when "//" is absent. The key is then
			// matched as a program name within the academy location.
			String programCode = StringUtils.substringBeforeLast(programFS, "//");
			Program program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocationId, programCode);
			if(program!=null) {
				// The batch column is read only after the program resolves, so an invalid program
				// hides any batch or period problem on the same row.
				String batchFS = fieldSet.readString(3);
				if(batchFS==null || "".equals(batchFS.trim())) {
					throwBindException(BATCH_ERROR, batchFS);
				}else {
					batch = batchService.findByProgramIdAndBatchName(program.getId(),batchFS);
					if(batch!=null) {
						String periodFS = fieldSet.readString(4);
						if(periodFS==null || "".equals(periodFS.trim())) {
							throwBindException(PERIOD_ERROR, periodFS);
						} else {						
							// The period name is looked up within the resolved batch, so the same
							// name under another batch does not match.
							ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationService.findPeriodByPeriodName(periodFS,batch.getId());
							if(period!=null) {
								periodId = period.getId();
								boolean preMapped = false;
								// Lists the periods already linked to the section group whose id
								// was set from column 0.
								List<ProgramBatchPeriodConfiguration> pbpcList = sectionGroupDAO.findPeriodsBySectionGroupId(wsSectionGroupPeriod.getSectionGroupId());
								
								// Linear scan comparing ids with Long.equals; it stops at the
								// first match.
								for(ProgramBatchPeriodConfiguration period1 : pbpcList) {
									if(period1.getId().equals(periodId)) {
										preMapped = true;
										break;
									}
								}														
										
								if(preMapped) {
									throwBindException(PERIOD_ALREADY_MAPPED, periodFS);
								}else {									
									wsSectionGroupPeriod.setPeriodId(periodId);									
								}
							} else {
								throwBindException(PERIOD_NOT_VALID, periodFS);
							}
						}
					}else {
						throwBindException(BATCH_NOT_VALID, batchFS);
					}
				}
			} else {
				throwBindException(PROGRAM_NOT_VALID, programFS);
			}
		}
		
		// Only the section group id and period id are set on the result.
		return wsSectionGroupPeriod;
	}

}
