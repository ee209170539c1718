package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.MedicalDetailsModel;
import in.oblaro.academia.server.model.PhysicalCharacteristicsDetailsModel;
import in.oblaro.academia.server.model.ResearchDetailsModel;
import in.oblaro.academia.server.model.VacinationDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO{

	@Override
	public Student findStudentByUserId(Long id, Long userGroupId) {
		// Returns the student with this id only if it has an active admission, a program batch row
		// that is current in period and section, not exited and not completed, status TRUE, and a
		// recent change to the admission, the batch row or the person. Returns null when nothing
		// matches.
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("kohaUserLibraryMapping", "userLibraryMapping",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userLibraryMapping.academyLocationKohaBranch", "academyLocationKohaBranch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationKohaBranch.branch", "branch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("kohaUserCategoryMapping", "userCategoryMapping",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userCategoryMapping.academyLocationKohaCategories", "academyLocationKohaCategories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationKohaCategories.categories", "categories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup.cardNoMapping", "cardNoMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "pbsbatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch","batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		// The joins below are LEFT OUTER, but equality and isNull tests on admission and
		// programBatchStudents columns reject the null rows. A student with no admission or no
		// batch row is therefore never returned.
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		// When userGroupId is null, no group filter is applied and students in any group can
		// match.
		if(userGroupId != null) {
			criteria.add(Restrictions.eq("cardNoMapping.group.id", userGroupId));
		}
		criteria.add(Restrictions.eq("id", id));
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("status",Boolean.TRUE));
		// Builds a window from midnight yesterday to midnight tomorrow in the JVM default time
		// zone. For a call at 15:30 on day D, the bounds are D-1 00:00 and D+1 00:00. Between is
		// inclusive, so a change stamped exactly at D+1 00:00 also counts.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND,0);
		today.set(Calendar.MILLISECOND,0);
		Calendar yesterday = (Calendar)today.clone();
		yesterday.add(Calendar.DATE, -1);
		Calendar tomorrow = (Calendar)today.clone();
		tomorrow.add(Calendar.DATE, 1);


		Criterion admissionDate =  Restrictions.between("admission.lastUpdate", yesterday.getTime(), tomorrow.getTime());
		Criterion programBatchDate =  Restrictions.between("programBatchStudents.lastUpdate", yesterday.getTime(), tomorrow.getTime());
		Criterion personDate =  Restrictions.between("person.lastUpdate", yesterday.getTime(), tomorrow.getTime());
		// The nested or is a three-way or. A change to any one of admission, batch row or person
		// is enough to qualify.
		criteria.add(Restrictions.or(Restrictions.or(admissionDate, programBatchDate), personDate)); 
		
		// The left joins on collections can repeat the same student across rows. uniqueResult
		// accepts repeats of one instance, but it throws if two different students come back.
		return (Student) criteria.uniqueResult();
	}
	
	@Override
	public List<Student> findNotSyncStudentsToKoha(long userGroupId) {
		
		// Reads the rows produced by the stored procedure and maps them by column position. Every
		// obj[n] index below must follow the procedure's select order, so reordering its columns
		// silently shifts fields. Columns 26 to 28 and 32 are not read.
		Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL getNotSyncStudents_To_Koha (:userTypeId_var)");
		
		callStoredProcedure_MYSQL.setLong("userTypeId_var",userGroupId);
		
		List<?> userList=callStoredProcedure_MYSQL.list();
		
		List<Student> modelList=new ArrayList<Student>();
		
		// This instance is replaced on every row. With a null or empty result, the method returns
		// an empty list.
		Student studentModel=new Student();
		
		 if ((userList != null && !userList.isEmpty()))  
		 {
			 Iterator<?> userIterator=userList.iterator();
			 
			 while (userIterator.hasNext()) 
			 {
				 Object[] obj = (Object[]) (Object[]) userIterator.next();
				
				 studentModel=new Student();
				
				 // The person, address set and salutation are created before any column is read so
				 // that the later chained setters never hit null. Every student therefore carries
				 // a Salutation object, even when column 29 is null.
				 studentModel.setPerson(new Person());
				 Set<PersonAddress>personAddresses =new HashSet<PersonAddress>(0);
				 studentModel.getPerson().setPersonAddresses(personAddresses);
				 studentModel.getPerson().setSalutation(new Salutation());
				 if(obj[0]!=null)
				 {
					 studentModel.getPerson().setLastName(obj[0].toString().trim()); //lastName
				 }
				 if(obj[1]!=null)
				 {
					 studentModel.getPerson().setFirstName(obj[1].toString().trim()); //firstName
				 }
				 if(obj[2]!=null)
				 {
					 studentModel.getPerson().setBirthDate((Date)obj[2]); //Birthdate
				 }
				 if(obj[3]!=null)
				 {
					 studentModel.getPerson().setShortName(obj[3].toString().trim()); //shortName
				 }
				 if(obj[4]!=null)
				 {
					 studentModel.getPerson().setPrintName(obj[4].toString().trim()); //PrintName 
				 }
				 
				
				 // Only the exact strings "M" and "F" set a gender. Null, lowercase or any other
				 // value leaves gender unset.
				 if(("M".equals(obj[5])))
					 {
					 studentModel.getPerson().setGender(Gender.MALE);
					 }
				 else if("F".equals(obj[5]))
				 {
					 studentModel.getPerson().setGender(Gender.FEMALE);
				 }
				 if(obj[6]!=null)
				 {
					 studentModel.getPerson().setPhoneCountryCode(obj[6].toString());
				 }
				 if(obj[7]!=null)
				 {
					 studentModel.getPerson().setMobileCountryCode(obj[7].toString());
				 }
				 if(obj[8]!=null)
				 {
					 studentModel.getPerson().setEmailId(obj[8].toString());;
				 }
				 if(obj[9]!=null)
				 {
					 studentModel.getPerson().setAlternateEmailId(obj[9].toString());
				 }
				 if(obj[10]!=null)
				 {
					 studentModel.setCode(obj[10].toString());
				 }
				 
				 if(obj[11]!=null)
				 {
					 studentModel.getPerson().setPhoneAreaCode(obj[11].toString());
				 }
				 if(obj[12]!=null)
				 {
					 studentModel.getPerson().setAlternateMobileCountryCode(obj[12].toString());
				 }
				 if(obj[13]!=null)
				 {
					 studentModel.setLastLockReleaseDate((Date)obj[13]);
				 }
				 if(obj[14]!=null)
				 {
					 studentModel.getPerson().setValidTill((Date)obj[14]);
				 }
				 if(obj[15]!=null)
				 {
					 studentModel.setPassword(obj[15].toString());  
				 }
				 // The full nested address graph is created first so that setters reaching into
				 // the city, region and country never hit null. The address type name is fixed as
				 // "Current".
				 PersonAddress currentAddress = new PersonAddress();
				 currentAddress.setAddress(new Address());
				 currentAddress.getAddress().setAddressType(new AddressType());
				 currentAddress.getAddress().setCity(new City());
				 currentAddress.getAddress().getCity().setCountryRegion(new CountryRegion());
				
				 currentAddress.getAddress().setCountryRegionByParentRegionId(new CountryRegion());
				 currentAddress.getAddress().getCountryRegionByParentRegionId().setCountry(new Country());
				 // The email, phone and mobile values of the current address are stored on a new
				 // Person attached to the address, not on the student's own person.
				 currentAddress.setPerson(new Person());
				 Set<PersonAddress>addressList =studentModel.getPerson().getPersonAddresses();
				 currentAddress.getAddress().getAddressType().setAddressTypeName("Current");

				 if(obj[16]!=null)
				 {
					 currentAddress.getAddress().setAddressText(obj[16].toString()); //current address 
				 }
				 if(obj[17]!=null)
				 { 
					 currentAddress.getAddress().setPincode(obj[17].toString()); //pincode
				 }
				 if(obj[18]!=null)  
				 {
					 currentAddress.getAddress().getCity().setCityName(obj[18].toString()); //city
				 }
				 if(obj[19]!=null)
				 {
					 currentAddress.getAddress().getCity().getCountryRegion().setCountryRegionName(obj[19].toString());//state
				 }
				 if(obj[20]!=null)
				 {
					 currentAddress.getAddress().getCountryRegionByParentRegionId().getCountry().setCountryName(obj[20].toString());//country
				 }
				 if(obj[21]!=null)
				 {
					 currentAddress.getPerson().setEmailId(obj[21].toString()); //primary_email_id
				 }
				 if(obj[22]!=null)
				 {
					 currentAddress.getPerson().setPhoneNo(obj[22].toString()); //Phone_no in kernal
				 }
				 if(obj[23]!=null)
				 {
					 currentAddress.getPerson().setMobileNumber(obj[23].toString()); //mobile_no
				 } 
				 // Both addresses go into a HashSet, so iteration order is not insertion order.
				 // Readers should tell the two apart by addressTypeName.
				 addressList.add(currentAddress);
				 if(obj[24]!=null)
				 {
					 studentModel.getPerson().setCategory(obj[24].toString());
				 }
				 if(obj[25]!=null) 
				 {
					 studentModel.setSalt(obj[25].toString());
				 }
				 if(obj[29]!=null)
				 {
					 studentModel.getPerson().getSalutation().setSalutationName(obj[29].toString().trim()); //Salutationname
				 }
				 
				 if(obj[30]!=null)
				 {
					 // Ids are parsed from the column's text form. Integer types such as
					 // BigInteger parse, but text like "42.0" throws NumberFormatException and
					 // aborts the whole list.
					 studentModel.getPerson().setId(Long.parseLong(obj[30].toString())); //person id
				 }
				 if(obj[31]!=null)
				 {
					 studentModel.setId(Long.parseLong(obj[31].toString())); //student id
				 }

				 if(obj[33]!=null)
				 {
					 studentModel.getPerson().setPhotoUrl(obj[33].toString()); //photo url
				 }
				 //permanent address
				 PersonAddress permanentAddress = new PersonAddress();
				 permanentAddress.setAddress(new Address());
				 permanentAddress.getAddress().setAddressType(new AddressType());
				 permanentAddress.getAddress().setCity(new City());
				 permanentAddress.getAddress().getCity().setCountryRegion(new CountryRegion());
				
				 permanentAddress.getAddress().setCountryRegionByParentRegionId(new CountryRegion());
				 permanentAddress.getAddress().getCountryRegionByParentRegionId().setCountry(new Country());
				
				 // The permanent address gets its own full graph, typed "Permanent". Unlike the
				 // current address, it has no attached Person.
				 permanentAddress.getAddress().getAddressType().setAddressTypeName("Permanent");

				 if(obj[34]!=null)
				 {
					 permanentAddress.getAddress().setAddressText(obj[34].toString()); //permanent address
				 }
				 
				 if(obj[35]!=null)
				 {
					 permanentAddress.getAddress().getCity().setCityName(obj[35].toString()); //city
				 }
				 if(obj[36]!=null)
				 {
					 permanentAddress.getAddress().getCity().getCountryRegion().setCountryRegionName(obj[36].toString());//state
				 }
				 if(obj[37]!=null)
				 {
					 permanentAddress.getAddress().getCountryRegionByParentRegionId().getCountry().setCountryName(obj[37].toString());//country
				 }
				 
				 if(obj[36]!=null)
				 {
					 permanentAddress.getAddress().setPrimaryeEmailId(obj[33].toString()); //primary email id
				 }
				 if(obj[36]!=null)
				 {
					 permanentAddress.getAddress().setCellCountryCode(obj[33].toString()); //cell country code
				 }
				 if(obj[37]!=null)
				 {
					 permanentAddress.getAddress().setPhoneNo(obj[33].toString()); //phoneno
				 }
				 if(obj[38]!=null)
				 {
					 permanentAddress.getAddress().setPincode(obj[38].toString()); //pincode
				 }
				 addressList.add(permanentAddress); 
				
				 studentModel.getPerson().setPersonAddresses(addressList);
				 modelList.add(studentModel);
			 }
		 }
		//function return modellist
		return modelList;
	}
	
	@Override
	public List<Student> findSyncStudentsToKoha(){
		
		// Returns only students whose academicKohaSync status is exactly "Done". The restriction
		// on the left-joined alias drops students that have no sync row.
		Criteria criteria = getCriteria(Student.class);
		
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("academicKohaSync", "academicKohaSync", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("academicKohaSync.status", "Done"));
		
		return executeCriteria(criteria);
		
		
	}
	
	@Override
	public String findPreExistingStudentsWithCode(Set<String> newCodes) {
		// Returns the matching existing codes joined with no separator. For example, if "A1" and
		// "B2" already exist, the result is "A1B2". Returns "" when none exist, so callers can
		// test for emptiness but cannot split the codes back apart.
		Criteria criteria = getCriteria(Student.class);
		criteria.add(Restrictions.in("code", newCodes));
		criteria.setProjection(Projections.property("code"));
		criteria.setResultTransformer(new AliasToBeanResultTransformer(String.class));
		List<String> existingCodes =  criteria.list();
		if (existingCodes != null && !existingCodes.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String code : existingCodes) {
				sb.append(code);
			}
			return sb.toString();
		}
		return "";
	}
	
	@Override
	public List<ResearchDetailsModel> studentResearchDetails(Long studentId,Long studentPersonId){
		
		// Both ids are optional. When both are null, research rows for every student are returned.
		Criteria criteria = getCriteria(Student.class);
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personResearchDetails", "personResearchDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetails.researchType", "researchType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetails.conferenceJournalType", "conferenceJournalType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetails.personResearchDocuments", "personResearchDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		// Testing isDeleted = FALSE on a left-joined alias drops students with no research rows,
		// and also drops rows whose isDeleted is null.
		criteria.add(Restrictions.eq("personResearchDetails.isDeleted", Boolean.FALSE));

		if (studentId != null)
		{
			criteria.add(Restrictions.eq("id", studentId));
		}
		
		if (studentPersonId != null)
		{
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		// Each key is a property path and each value is the ResearchDetailsModel property it is
		// put under.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("researchType.value", "researchType");
		projections.put("personResearchDetails.researchTitle", "researchTitle");
		projections.put("personResearchDetails.researchDate", "researchDate");

		projections.put("personResearchDetails.yearOfPublication","publicationYear");
		projections.put("personResearchDetails.authorName", "authorName");		
		projections.put("personResearchDetails.projectType", "projectType");
		projections.put("conferenceJournalType.value", "journalType");		
		projections.put("document.status", "document");
		
		// Newest research date first.
		criteria.addOrder(Order.desc("personResearchDetails.researchDate"));
		
		criteria.add(Restrictions.isNotNull("personResearchDetails.researchType"));
		
		ProjectionList proList = Projections.projectionList();

		// Grouping by person id and research detail id yields one row per research detail, even
		// though the document join can repeat it.
		proList.add(Projections.groupProperty("person.id"));
		
		proList.add(Projections.groupProperty("personResearchDetails.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,ResearchDetailsModel.class);

		return executeCriteria(criteria);
	}
	
	@Override
	public List<MedicalDetailsModel> studentMedicalDetails(Long studentId,Long studentPersonId){
		
		// Same shape as studentResearchDetails. It returns one row per non-deleted medical history
		// that has a consulting doctor, newest dateSince first. Null ids mean no filter on that
		// id.
		Criteria criteria = getCriteria(Student.class);
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.medicalHistories", "medicalHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicalHistories.conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		// Rows with isDeleted null, and students with no medical history, are excluded by this
		// equality.
		criteria.add(Restrictions.eq("medicalHistories.isDeleted", Boolean.FALSE));

		if (studentId != null)
		{
			criteria.add(Restrictions.eq("id", studentId));
		}
		
		if (studentPersonId != null)
		{
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("conditionType.value", "conditionType");
		projections.put("medicalHistories.medicalCondition", "medicalCondition");
		projections.put("medicalHistories.consultingDoctor", "consultingDoctor");

		projections.put("medicalHistories.remarks","remarks");
		projections.put("medicalHistories.dateSince", "sinceWhen");
		projections.put("medicalHistories.doctorTelephoneNo", "contactNumber");
		projections.put("medicalHistories.doctorTelephoneCountryCode","doctorTelephoneCountryCode");

		criteria.addOrder(Order.desc("medicalHistories.dateSince"));
		
		criteria.add(Restrictions.isNotNull("medicalHistories.consultingDoctor"));
		
		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.groupProperty("person.id"));
		
		proList.add(Projections.groupProperty("medicalHistories.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,MedicalDetailsModel.class);
		
		return executeCriteria(criteria);
	}
	
	@Override
	public List<VacinationDetailsModel> studentVacinationDetails(Long studentId,Long studentPersonId){
		
		// One row per non-deleted vaccination entry, latest vaccinationDate first. Unlike the
		// research and medical queries, no other not-null filter applies. Null ids mean no filter
		// on that id.
		Criteria criteria = getCriteria(Student.class);
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.vaccinationInfo", "vaccinationInfo", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("vaccinationInfo.isDeleted", Boolean.FALSE));

		if (studentId != null)
		{
			criteria.add(Restrictions.eq("id", studentId));
		}
		
		if (studentPersonId != null)
		{
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("vaccinationInfo.name", "vacinationName");
		projections.put("vaccinationInfo.vaccinationDate", "vacinationDate");
		projections.put("vaccinationInfo.purpose", "purpose");
		projections.put("vaccinationInfo.remarks","remarks");
		
		criteria.addOrder(Order.desc("vaccinationInfo.vaccinationDate"));
		
		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.groupProperty("person.id"));
		
		proList.add(Projections.groupProperty("vaccinationInfo.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,VacinationDetailsModel.class);

		return executeCriteria(criteria);
	}
	
	@Override
	public List<PhysicalCharacteristicsDetailsModel> studentPhysicalCharacteristicsDetails(Long studentId,Long studentPersonId) {

		// One row per non-deleted physical characteristics entry, most recent updatedDate first.
		// Students with no such entry produce no rows. Null ids mean no filter on that id.
		Criteria criteria = getCriteria(Student.class);
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.physicalCharacteristicsInfo", "physicalCharacteristicsInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("physicalCharacteristicsInfo.isDeleted", Boolean.FALSE));

		if (studentId != null)
		{
			criteria.add(Restrictions.eq("id", studentId));
		}
		
		if (studentPersonId != null)
		{
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("physicalCharacteristicsInfo.height", "height");
		projections.put("physicalCharacteristicsInfo.weight", "weight");
		projections.put("physicalCharacteristicsInfo.hairColor", "hairColor");
		projections.put("physicalCharacteristicsInfo.eyeColor", "eyeColor");
		projections.put("physicalCharacteristicsInfo.updatedDate", "updatedDate");
		
		criteria.addOrder(Order.desc("physicalCharacteristicsInfo.updatedDate"));
		
		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.groupProperty("person.id"));
		
		proList.add(Projections.groupProperty("physicalCharacteristicsInfo.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,PhysicalCharacteristicsDetailsModel.class);
		
		return executeCriteria(criteria);
	
	}

}
