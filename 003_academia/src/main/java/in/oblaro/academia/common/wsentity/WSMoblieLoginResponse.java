/*
 * Response after a mobile login that bundles a student's admission entries, parent details,
 * siblings, attendance types, past and present programs, and profile, contact and academy fields.
 * Date of birth is carried both as a Date and as dobLong, two separate fields that nothing keeps
 * in step.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.enumeration.BloodGroup;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSMoblieLoginResponse extends WSBaseEntity {

	private Set<WSNameValue> admissionDetails;
	private WSParentDetail parentDetails;
	private List<WSPersonRelationshipListModel> wsSiblingListModel;
	private List<WSAttendanceAcademyLocationSetting> arrayOfAttendanceTypes;
	/**
	 * Raw Map type, so the keys and values carry no compile-time types and readers must cast.
	 */
	private List<Map> pastAndPresentProgramList;
	private List<Long> academyLocationIds;
	private String admissionCode;
	private Date dateOfBirth;
	private Long personId;
	private Long userId;
	private Long dobLong;
	private String fatherName;
	private String motherName;
	private Date admissionDate;
	private String phoneNo;
	private String phoneAreaCode;
	private String phoneCountryCode;
	private String genderCSM;
	private String studentProfilePictureUrl;
	private BloodGroup bloodGroup;
	private String photoUrl;
	private String address;
	private String middleName;
	/**
	 * The field name starts with a capital letter, yet Lombok still generates
	 * getStudentAcademyPictureUrl and setStudentAcademyPictureUrl, and mapping by property name
	 * uses that form.
	 */
	private String StudentAcademyPictureUrl;
	private String academyLocationName;
	private AcademyType academyType;
	private Long programId;
	private String casteCategory;
	private String religion;
	private String guardianFullName;
	private String userCode;
	private String studentCategory;
	private String mobileCountryCode;
	private String mobileNumber;
	private String emailId;
	private String firstName;
	private String lastName;
}
