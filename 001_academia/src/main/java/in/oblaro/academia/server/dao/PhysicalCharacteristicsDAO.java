/*
 * Declares queries over PhysicalCharacteristics records and the student progress reports built
 * from them. Per-person lookups return a history paged by DataListCriteria, a list capped by a
 * size, a single record or the latest record. A batch call returns the latest records for many
 * persons. Height and weight reports return untyped Map rows. The progress grid and full-record
 * queries return WSStudentProgress rows for a StudentProgressCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentProgress;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.report.model.HeightWeightCriteria;
import in.oblaro.academia.server.report.model.StudentProgressCriteria;

import java.util.List;
import java.util.Map;

public interface PhysicalCharacteristicsDAO extends GenericDAO<PhysicalCharacteristics, Long> {

    public List<PhysicalCharacteristics> findAllPhysicalCharacteristicsByPersonId(Long personId, DataListCriteria listCriteria);
    
    /**
     * size is a primitive int, so it can never be passed as null.
     */
    public List<PhysicalCharacteristics> findAllPCByPersonIdAndSize(Long personId,int size);
    
    public PhysicalCharacteristics findUniqRecodForPerson(Long personId);
    
    public PhysicalCharacteristics findLatestPhysicalCharacteristics(Long personId);
    
	/**
	 * Raw Map rows carry no compile-time column types, so callers read values by key and must cast
	 * each one.
	 */
	List<Map> studentHeightWeightInfo(Long id,HeightWeightCriteria criteria);

	List<Map> studentClassAvgHeightWeightInfo(Long id,HeightWeightCriteria criteria);
	
	/**
	 * age is a primitive int and adds a filter that the other two height and weight queries do not
	 * take.
	 */
	List<Map> ageAvgHeightWeightInfo(Long id,int age,HeightWeightCriteria criteria);
	
	public List<WSStudentProgress> progressGrid(StudentProgressCriteria criteria,DataListCriteria dataListCriteria);
	
	/**
	 * Returns a Student entity rather than a physical-characteristics record.
	 */
	public Student studentDetails(Long id);
	
	public List<WSStudentProgress> getstudentAllRecord(StudentProgressCriteria criteria);
    
    public List<PhysicalCharacteristics> findLatestPhysicalCharacteristicsByPersonIds(List<Long> personIds);
    
}
