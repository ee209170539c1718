package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingGrid;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingMapping;
import in.oblaro.academia.server.entity.StatementEmailSettingMapping;

import java.util.List;
import java.util.Map;

public interface StatementEmailSettingMappingService extends GenericService<StatementEmailSettingMapping>{
public List<WSStatementEmailSettingGrid> findAllStatementEmailSetting(DataListCriteria dataListCriteria);

public String createStatementEmailSettingMappingDetails(StatementEmailSettingMapping surveyMap);

public List<StatementEmailSettingMapping> findAllStatementEmailSettingMapping();

/**
 * Each row maps String keys to Long values, so every value read back is a Long or null.
 */
public List<Map<String, Long>> findAllAcademyLocationAndPbst();

public List<WSStatementEmailSettingMapping> findAllStatementEmailAcademyLocation();

/**
 * Five List<Long> filters come in a row. A swapped pair still compiles, so match the declared
 * order.
 */
public List<WSStatementEmailSettingMapping> findAllStatementEmailProgramGroupByAcademyLocation(List<Long> listAcademyLocationIds, List<Long> listProgramIds, List<Long> stuProgramGroupIds, List<Long> listStudentIds, List<Long> sponsorIds);

}
