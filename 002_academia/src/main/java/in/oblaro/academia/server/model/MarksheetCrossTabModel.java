package in.oblaro.academia.server.model;

/**
 * One flat row for the cross-tab marksheet. It holds an evaluation plan with its course, program
 * and faculty, plus fixed column slots: three evaluation types, two sub types and three methods.
 * There is no list behind the slots, so a further type means a new nine-field block and its
 * accessors. Every field is a wrapper type that starts as null, and each getter returns null until
 * its setter is called.
 */
public class MarksheetCrossTabModel
{
	private String evalPlanName;
	private Long evalPlanId;
	private String courseCode;
	private String courseName;
	/**
	 * Because null stands for "marks entered", a row whose status was never set reads the same as
	 * a row with marks entered.
	 */
	private String planAbsentDashStatus; // Marks Status - A (absent), D (dash), null (Marks Entered)
	private String program;
	private String planRemarks;
	private String facultyName;
	/**
	 * The unsuffixed type fields are the first type slot, suffix 1 is the second and suffix 2 the
	 * third. Sub type and method slots start at suffix 1, so the same digit names a different
	 * position in each group.
	 */
	private String typeName; // Eva Type1
	/**
	 * Kept apart from the display name so ordering can use a different key. Setting one leaves the
	 * other unchanged.
	 */
	private String typeNameForSorting; // Eva Type1 name for sorting
	/**
	 * Obtained and total marks are set separately, and nothing here checks one against the other.
	 * A percentage built from them must allow for a null or zero total.
	 */
	private Double typeMarksObtained; // Eva Type1 marks obtained
	private Double typeTotalMarks; // Eva Type1 total marks
	/**
	 * Two grade strings sit side by side: the obtained grade and the grade from the grade master.
	 * Nothing here keeps them equal.
	 */
	private String typeGradeObtained; // Eva Type1 grade
	private Double typeGradePointObtained; // Eva type1 grade points of obtained grade
	private String typeGrade; // Eva Type1 grade from grade master
	private String typeRemark; // Eva Type1 remark
	/**
	 * Each slot carries its own status, separate from planAbsentDashStatus. Neither is derived
	 * from the other here.
	 */
	private String typeAbsentDashStatus; // Eva Type1 Marks Status - A (absent), D (dash), null (Marks Entered)
	
	/**
	 * Second type slot, with the same nine-field layout as the first.
	 */
	private String typeName1; // Eva Type2
	private String typeNameForSorting1; // Eva Type2 name for sorting
	private Double typeMarksObtained1; // Eva Type2 marks obtained
	private Double typeTotalMarks1; // Eva Type2 total marks
	private String typeGradeObtained1; // Eva Type2 grade
	private Double typeGradePointObtained1; // Eva type2 grade points of obtained grade
	private String typeGrade1; // Eva Type2 grade from grade master
	private String typeRemark1; // Eva Type2 remark
	private String typeAbsentDashStatus1; // Eva Type2 Marks Status - A (absent), D (dash), null (Marks Entered)

	/**
	 * Third and last type slot.
	 */
	private String typeName2; // Eva Type3
	private String typeNameForSorting2; // Eva Type3 name for sorting
	private Double typeMarksObtained2; // Eva Type3 marks obtained
	private Double typeTotalMarks2; // Eva Type3 total marks
	private String typeGradeObtained2; // Eva Type3 grade
	private Double typeGradePointObtained2; // Eva type3 grade points of obtained grade
	private String typeGrade2; // Eva Type3 grade from grade master
	private String typeRemark2; // Eva Type3 remark
	private String typeAbsentDashStatus2; // Eva Type3 Marks Status - A (absent), D (dash), null (Marks Entered)

	
	/**
	 * Sub type slots use the same nine-field layout as the type slots, numbered from 1 with no
	 * unsuffixed slot.
	 */
	private String subTypeName1; // Eva Sub Type 1 name
	private String subTypeNameForSorting1; // Eva Sub type 1 name for sorting
	private Double subTypeMarksObtained1; // Eva Sub Type 1 obtained marks
	private Double subTypeTotalMarks1; // Eva Sub Type 1 total marks
	private String subTypeGradeObtained1; // Eva Sub type 1 Grade
	private Double subTypeGradePointObtained1; // Eva Sub type 1 grade points
	private String subTypeGrade1; // Eva Sub type 1 grade from grade master
	private String subTypeRemark1; // Eva Sub type 1 remark
	private String subTypeAbsentDashStatus1; // Eva Sub Type 1 marks status - A (absent), D (dash), null (Marks entered)

	private String subTypeName2; // Eva Sub Type 2 name
	private String subTypeNameForSorting2; // Eva Sub type 2 name for sorting
	private Double subTypeMarksObtained2; // Eva Sub Type 2 obtained marks
	private Double subTypeTotalMarks2; // Eva Sub Type 2 total marks
	private String subTypeGradeObtained2; // Eva Sub type 2 Grade
	private Double subTypeGradePointObtained2; // Eva Sub type 2 grade points
	private String subTypeGrade2; // Eva Sub type 2 grade from grade master
	private String subTypeRemark2; // Eva Sub type 2 remark
	private String subTypeAbsentDashStatus2; // Eva Sub Type 2 marks status - A (absent), D (dash), null (Marks entered)

	
	/**
	 * Method slots use the same nine-field layout, numbered 1 to 3.
	 */
	private String methodName1; // Eva Method 1 name
	private String methodNameForSorting1; // Eva method 1 name for sorting
	private Double methodMarksObtained1; // Eva Method 1 obtained marks
	private Double methodTotalMarks1; // Eva Method 1 total marks
	private String methodGradeObtained1; // Eva Method 1 Grade
	private Double methodGradePointObtained1; // Eva Method 1 grade points
	private String methodGrade1; // Eva Method 1 grade from grade master
	private String methodRemark1; // Eva Method 1 remark
	private String methodAbsentDashStatus1; // Eva Method 1 marks status - A (absent), D (dash), null (Marks entered)

	private String methodName2; // Eva Method 2 name
	private String methodNameForSorting2; // Eva method 2 name for sorting
	private Double methodMarksObtained2; // Eva Method 2 obtained marks
	private Double methodTotalMarks2; // Eva Method 2 total marks
	private String methodGradeObtained2; // Eva Method 2 Grade
	private Double methodGradePointObtained2; // Eva Method 2 grade points
	private String methodGrade2; // Eva Method 2 grade from grade master
	private String methodRemark2; // Eva Method 2 remark
	private String methodAbsentDashStatus2; // Eva Method 2 marks status - A (absent), D (dash), null (Marks entered)

	private String methodName3; // Eva Method 3 name
	private String methodNameForSorting3; // Eva method 3 name for sorting
	private Double methodMarksObtained3; // Eva Method 3 obtained marks
	private Double methodTotalMarks3; // Eva Method 3 total marks
	private String methodGradeObtained3; // Eva Method 3 Grade
	private Double methodGradePointObtained3; // Eva Method 3 grade points
	private String methodGrade3; // Eva Method 3 grade from grade master
	private String methodRemark3; // Eva Method 3 remark
	private String methodAbsentDashStatus3; // Eva Method 3 marks status - A (absent), D (dash), null (Marks entered)

	/**
	 * Free text rather than an enum, and nothing here limits its values. How the min and max
	 * fields below are read depends on it.
	 */
	private String markOrGrade; // Whether grading is marks based or grade based
	/**
	 * Held as a String even for marks based grading. Numeric use needs a parse, which throws
	 * NumberFormatException on non-numeric text and NullPointerException on null.
	 */
	private String minMarks; // Minimum Marks for the grade if marks based grading
	/**
	 * Min and max are Strings and are not compared here, so min may exceed max or hold a value of
	 * the wrong kind for markOrGrade.
	 */
	private String minMarksOrGrade; // Minimum Grade for the grade if grade based grading
	private String maxMarksOrGrade; // Maximum Grade for the grade if grade based grading
	/**
	 * A weightage stored as given. No range such as 0 to 100 is enforced.
	 */
	private Double effectiveMarks; // Plan's weightage in marksheet
	private String examSession; // Exam Session name
	/**
	 * Credits are Float while marks and grade points are Double, so arithmetic mixing them widens
	 * to double. Unboxing a null of either throws NullPointerException.
	 */
	private Float credits; // Course Credits
	private Float obtainedCredits; // Obtained Credits
	/**
	 * Course-level result, held apart from the per-slot grades and not computed from them here.
	 */
	private String grade; //Course grade
	private Double gradePointObtained; //Course grade points

	/**
	 * Accessors only store and return. They apply no copying, default or validation, and a setter
	 * given null clears the field.
	 */
	public String getEvalPlanName()
	{
		return evalPlanName;
	}

	public Long getEvalPlanId()
	{
		return evalPlanId;
	}

	public String getCourseCode()
	{
		return courseCode;
	}

	public String getCourseName()
	{
		return courseName;
	}

	public String getPlanAbsentDashStatus()
	{
		return planAbsentDashStatus;
	}

	public void setPlanAbsentDashStatus(String planAbsentDashStatus)
	{
		this.planAbsentDashStatus = planAbsentDashStatus;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public String getTypeNameForSorting()
	{
		return typeNameForSorting;
	}

	public Double getTypeMarksObtained()
	{
		return typeMarksObtained;
	}

	public Double getTypeTotalMarks()
	{
		return typeTotalMarks;
	}

	public String getTypeGradeObtained()
	{
		return typeGradeObtained;
	}

	public Double getTypeGradePointObtained()
	{
		return typeGradePointObtained;
	}

	public String getTypeGrade()
	{
		return typeGrade;
	}

	public String getTypeRemark()
	{
		return typeRemark;
	}
	
	public String getTypeAbsentDashStatus()
	{
		return typeAbsentDashStatus;
	}
	
	public String getTypeName1()
	{
		return typeName1;
	}

	public String getTypeNameForSorting1()
	{
		return typeNameForSorting1;
	}

	public Double getTypeMarksObtained1()
	{
		return typeMarksObtained1;
	}

	public Double getTypeTotalMarks1()
	{
		return typeTotalMarks1;
	}

	public String getTypeGradeObtained1()
	{
		return typeGradeObtained1;
	}

	public Double getTypeGradePointObtained1()
	{
		return typeGradePointObtained1;
	}

	public String getTypeGrade1()
	{
		return typeGrade1;
	}

	public String getTypeRemark1()
	{
		return typeRemark1;
	}
	
	public String getTypeAbsentDashStatus1()
	{
		return typeAbsentDashStatus1;
	}
	
	public String getTypeName2()
	{
		return typeName2;
	}

	public String getTypeNameForSorting2()
	{
		return typeNameForSorting2;
	}

	public Double getTypeMarksObtained2()
	{
		return typeMarksObtained2;
	}

	public Double getTypeTotalMarks2()
	{
		return typeTotalMarks2;
	}

	public String getTypeGradeObtained2()
	{
		return typeGradeObtained2;
	}

	public Double getTypeGradePointObtained2()
	{
		return typeGradePointObtained2;
	}

	public String getTypeGrade2()
	{
		return typeGrade2;
	}

	public String getTypeRemark2()
	{
		return typeRemark2;
	}
	
	public String getTypeAbsentDashStatus2()
	{
		return typeAbsentDashStatus2;
	}

	public String getSubTypeName1()
	{
		return subTypeName1;
	}

	public String getSubTypeNameForSorting1()
	{
		return subTypeNameForSorting1;
	}

	public Double getSubTypeMarksObtained1()
	{
		return subTypeMarksObtained1;
	}

	public Double getSubTypeTotalMarks1()
	{
		return subTypeTotalMarks1;
	}

	public String getSubTypeGradeObtained1()
	{
		return subTypeGradeObtained1;
	}

	public Double getSubTypeGradePointObtained1()
	{
		return subTypeGradePointObtained1;
	}

	public String getSubTypeGrade1()
	{
		return subTypeGrade1;
	}

	public String getSubTypeRemark1()
	{
		return subTypeRemark1;
	}
	
	public String getSubTypeAbsentDashStatus1()
	{
		return subTypeAbsentDashStatus1;
	}

	public String getSubTypeName2()
	{
		return subTypeName2;
	}

	public String getSubTypeNameForSorting2()
	{
		return subTypeNameForSorting2;
	}

	public Double getSubTypeMarksObtained2()
	{
		return subTypeMarksObtained2;
	}

	public Double getSubTypeTotalMarks2()
	{
		return subTypeTotalMarks2;
	}

	public String getSubTypeGradeObtained2()
	{
		return subTypeGradeObtained2;
	}

	public Double getSubTypeGradePointObtained2()
	{
		return subTypeGradePointObtained2;
	}

	public String getSubTypeGrade2()
	{
		return subTypeGrade2;
	}

	public String getSubTypeRemark2()
	{
		return subTypeRemark2;
	}
	
	public String getSubTypeAbsentDashStatus2()
	{
		return subTypeAbsentDashStatus2;
	}
	
	public String getMethodName1()
	{
		return methodName1;
	}

	public String getMethodNameForSorting1()
	{
		return methodNameForSorting1;
	}

	public Double getMethodMarksObtained1()
	{
		return methodMarksObtained1;
	}

	public Double getMethodTotalMarks1()
	{
		return methodTotalMarks1;
	}

	public String getMethodGradeObtained1()
	{
		return methodGradeObtained1;
	}

	public Double getMethodGradePointObtained1()
	{
		return methodGradePointObtained1;
	}

	public String getMethodGrade1()
	{
		return methodGrade1;
	}

	public String getMethodRemark1()
	{
		return methodRemark1;
	}
	
	public String getMethodAbsentDashStatus1()
	{
		return methodAbsentDashStatus1;
	}
	
	public String getMethodName2()
	{
		return methodName2;
	}

	public String getMethodNameForSorting2()
	{
		return methodNameForSorting2;
	}

	public Double getMethodMarksObtained2()
	{
		return methodMarksObtained2;
	}

	public Double getMethodTotalMarks2()
	{
		return methodTotalMarks2;
	}

	public String getMethodGradeObtained2()
	{
		return methodGradeObtained2;
	}

	public Double getMethodGradePointObtained2()
	{
		return methodGradePointObtained2;
	}

	public String getMethodGrade2()
	{
		return methodGrade2;
	}

	public String getMethodRemark2()
	{
		return methodRemark2;
	}
	
	public String getMethodAbsentDashStatus2()
	{
		return methodAbsentDashStatus2;
	}
	
	
	public String getMethodName3()
	{
		return methodName3;
	}

	public String getMethodNameForSorting3()
	{
		return methodNameForSorting3;
	}

	public Double getMethodMarksObtained3()
	{
		return methodMarksObtained3;
	}

	public Double getMethodTotalMarks3()
	{
		return methodTotalMarks3;
	}

	public String getMethodGradeObtained3()
	{
		return methodGradeObtained3;
	}

	public Double getMethodGradePointObtained3()
	{
		return methodGradePointObtained3;
	}

	public String getMethodGrade3()
	{
		return methodGrade3;
	}

	public String getMethodRemark3()
	{
		return methodRemark3;
	}
	
	public String getMethodAbsentDashStatus3()
	{
		return methodAbsentDashStatus3;
	}

	public String getMarkOrGrade()
	{
		return markOrGrade;
	}

	public String getMinMarks()
	{
		return minMarks;
	}

	public String getMinMarksOrGrade()
	{
		return minMarksOrGrade;
	}

	public String getMaxMarksOrGrade()
	{
		return maxMarksOrGrade;
	}

	public Double getEffectiveMarks()
	{
		return effectiveMarks;
	}

	public String getExamSession()
	{
		return examSession;
	}

	public Float getCredits()
	{
		return credits;
	}

	public Float getObtainedCredits()
	{
		return obtainedCredits;
	}

	public String getGrade()
	{
		return grade;
	}

	public Double getGradePointObtained()
	{
		return gradePointObtained;
	}

	
	/**
	 * Setters take any value, including null, and overwrite without checking.
	 */
	public void setEvalPlanName(String evalPlanName)
	{
		this.evalPlanName = evalPlanName;
	}

	public void setEvalPlanId(Long evalPlanId)
	{
		this.evalPlanId = evalPlanId;
	}

	public void setCourseCode(String courseCode)
	{
		this.courseCode = courseCode;
	}

	public void setCourseName(String courseName)
	{
		this.courseName = courseName;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	public void setTypeNameForSorting(String typeNameForSorting)
	{
		this.typeNameForSorting = typeNameForSorting;
	}

	public void setTypeMarksObtained(Double typeMarksObtained)
	{
		this.typeMarksObtained = typeMarksObtained;
	}

	public void setTypeTotalMarks(Double typeTotalMarks)
	{
		this.typeTotalMarks = typeTotalMarks;
	}

	public void setTypeGradeObtained(String typeGradeObtained)
	{
		this.typeGradeObtained = typeGradeObtained;
	}

	public void setTypeGradePointObtained(Double typeGradePointObtained)
	{
		this.typeGradePointObtained = typeGradePointObtained;
	}

	public void setTypeGrade(String typeGrade)
	{
		this.typeGrade = typeGrade;
	}

	public void setTypeRemark(String typeRemark)
	{
		this.typeRemark = typeRemark;
	}
	
	public void setTypeAbsentDashStatus(String typeAbsentDashStatus)
	{
		this.typeAbsentDashStatus = typeAbsentDashStatus;
	}

	public void setTypeName1(String typeName1)
	{
		this.typeName1 = typeName1;
	}

	public void setTypeNameForSorting1(String typeNameForSorting1)
	{
		this.typeNameForSorting1 = typeNameForSorting1;
	}

	public void setTypeMarksObtained1(Double typeMarksObtained1)
	{
		this.typeMarksObtained1 = typeMarksObtained1;
	}

	public void setTypeTotalMarks1(Double typeTotalMarks1)
	{
		this.typeTotalMarks1 = typeTotalMarks1;
	}

	public void setTypeGradeObtained1(String typeGradeObtained1)
	{
		this.typeGradeObtained1 = typeGradeObtained1;
	}

	public void setTypeGradePointObtained1(Double typeGradePointObtained1)
	{
		this.typeGradePointObtained1 = typeGradePointObtained1;
	}

	public void setTypeGrade1(String typeGrade1)
	{
		this.typeGrade1 = typeGrade1;
	}

	public void setTypeRemark1(String typeRemark1)
	{
		this.typeRemark1 = typeRemark1;
	}
	
	public void setTypeAbsentDashStatus1(String typeAbsentDashStatus1)
	{
		this.typeAbsentDashStatus1 = typeAbsentDashStatus1;
	}
	
	public void setTypeName2(String typeName2)
	{
		this.typeName2 = typeName2;
	}

	public void setTypeNameForSorting2(String typeNameForSorting2)
	{
		this.typeNameForSorting2 = typeNameForSorting2;
	}

	public void setTypeMarksObtained2(Double typeMarksObtained2)
	{
		this.typeMarksObtained2 = typeMarksObtained2;
	}

	public void setTypeTotalMarks2(Double typeTotalMarks2)
	{
		this.typeTotalMarks2 = typeTotalMarks2;
	}

	public void setTypeGradeObtained2(String typeGradeObtained2)
	{
		this.typeGradeObtained2 = typeGradeObtained2;
	}

	public void setTypeGradePointObtained2(Double typeGradePointObtained2)
	{
		this.typeGradePointObtained2 = typeGradePointObtained2;
	}

	public void setTypeGrade2(String typeGrade2)
	{
		this.typeGrade2 = typeGrade2;
	}

	public void setTypeRemark2(String typeRemark2)
	{
		this.typeRemark2 = typeRemark2;
	}
	
	public void setTypeAbsentDashStatus2(String typeAbsentDashStatus2)
	{
		this.typeAbsentDashStatus2 = typeAbsentDashStatus2;
	}

	public void setSubTypeName1(String subTypeName1)
	{
		this.subTypeName1 = subTypeName1;
	}

	public void setSubTypeNameForSorting1(String subTypeNameForSorting1)
	{
		this.subTypeNameForSorting1 = subTypeNameForSorting1;
	}

	public void setSubTypeMarksObtained1(Double subTypeMarksObtained1)
	{
		this.subTypeMarksObtained1 = subTypeMarksObtained1;
	}

	public void setSubTypeTotalMarks1(Double subTypeTotalMarks1)
	{
		this.subTypeTotalMarks1 = subTypeTotalMarks1;
	}

	public void setSubTypeGradeObtained1(String subTypeGradeObtained1)
	{
		this.subTypeGradeObtained1 = subTypeGradeObtained1;
	}

	public void setSubTypeGradePointObtained1(Double subTypeGradePointObtained1)
	{
		this.subTypeGradePointObtained1 = subTypeGradePointObtained1;
	}

	public void setSubTypeGrade1(String subTypeGrade1)
	{
		this.subTypeGrade1 = subTypeGrade1;
	}

	public void setSubTypeRemark1(String subTypeRemark1)
	{
		this.subTypeRemark1 = subTypeRemark1;
	}
	
	public void setSubTypeAbsentDashStatus1(String subTypeAbsentDashStatus1)
	{
		this.subTypeAbsentDashStatus1 = subTypeAbsentDashStatus1;
	}
	
	public void setSubTypeName2(String subTypeName2)
	{
		this.subTypeName2 = subTypeName2;
	}

	public void setSubTypeNameForSorting2(String subTypeNameForSorting2)
	{
		this.subTypeNameForSorting2 = subTypeNameForSorting2;
	}

	public void setSubTypeMarksObtained2(Double subTypeMarksObtained2)
	{
		this.subTypeMarksObtained2 = subTypeMarksObtained2;
	}

	public void setSubTypeTotalMarks2(Double subTypeTotalMarks2)
	{
		this.subTypeTotalMarks2 = subTypeTotalMarks2;
	}

	public void setSubTypeGradeObtained2(String subTypeGradeObtained2)
	{
		this.subTypeGradeObtained2 = subTypeGradeObtained2;
	}

	public void setSubTypeGradePointObtained2(Double subTypeGradePointObtained2)
	{
		this.subTypeGradePointObtained2 = subTypeGradePointObtained2;
	}

	public void setSubTypeGrade2(String subTypeGrade2)
	{
		this.subTypeGrade2 = subTypeGrade2;
	}

	public void setSubTypeRemark2(String subTypeRemark2)
	{
		this.subTypeRemark2 = subTypeRemark2;
	}
	
	public void setSubTypeAbsentDashStatus2(String subTypeAbsentDashStatus2)
	{
		this.subTypeAbsentDashStatus2 = subTypeAbsentDashStatus2;
	}

	public void setMethodName1(String methodName1)
	{
		this.methodName1 = methodName1;
	}

	public void setMethodNameForSorting1(String methodNameForSorting1)
	{
		this.methodNameForSorting1 = methodNameForSorting1;
	}

	public void setMethodMarksObtained1(Double methodMarksObtained1)
	{
		this.methodMarksObtained1 = methodMarksObtained1;
	}

	public void setMethodTotalMarks1(Double methodTotalMarks1)
	{
		this.methodTotalMarks1 = methodTotalMarks1;
	}

	public void setMethodGradeObtained1(String methodGradeObtained1)
	{
		this.methodGradeObtained1 = methodGradeObtained1;
	}

	public void setMethodGradePointObtained1(Double methodGradePointObtained1)
	{
		this.methodGradePointObtained1 = methodGradePointObtained1;
	}

	public void setMethodGrade1(String methodGrade1)
	{
		this.methodGrade1 = methodGrade1;
	}

	public void setMethodRemark1(String methodRemark1)
	{
		this.methodRemark1 = methodRemark1;
	}
	
	public void setMethodAbsentDashStatus1(String methodAbsentDashStatus1)
	{
		this.methodAbsentDashStatus1 = methodAbsentDashStatus1;
	}
	
	public void setMethodName2(String methodName2)
	{
		this.methodName2 = methodName2;
	}

	public void setMethodNameForSorting2(String methodNameForSorting2)
	{
		this.methodNameForSorting2 = methodNameForSorting2;
	}

	public void setMethodMarksObtained2(Double methodMarksObtained2)
	{
		this.methodMarksObtained2 = methodMarksObtained2;
	}

	public void setMethodTotalMarks2(Double methodTotalMarks2)
	{
		this.methodTotalMarks2 = methodTotalMarks2;
	}

	public void setMethodGradeObtained2(String methodGradeObtained2)
	{
		this.methodGradeObtained2 = methodGradeObtained2;
	}

	public void setMethodGradePointObtained2(Double methodGradePointObtained2)
	{
		this.methodGradePointObtained2 = methodGradePointObtained2;
	}

	public void setMethodGrade2(String methodGrade2)
	{
		this.methodGrade2 = methodGrade2;
	}

	public void setMethodRemark2(String methodRemark2)
	{
		this.methodRemark2 = methodRemark2;
	}
	
	public void setMethodAbsentDashStatus2(String methodAbsentDashStatus2)
	{
		this.methodAbsentDashStatus2 = methodAbsentDashStatus2;
	}

	public void setMethodName3(String methodName3)
	{
		this.methodName3 = methodName3;
	}

	public void setMethodNameForSorting3(String methodNameForSorting3)
	{
		this.methodNameForSorting3 = methodNameForSorting3;
	}

	public void setMethodMarksObtained3(Double methodMarksObtained3)
	{
		this.methodMarksObtained3 = methodMarksObtained3;
	}

	public void setMethodTotalMarks3(Double methodTotalMarks3)
	{
		this.methodTotalMarks3 = methodTotalMarks3;
	}

	public void setMethodGradeObtained3(String methodGradeObtained3)
	{
		this.methodGradeObtained3 = methodGradeObtained3;
	}

	public void setMethodGradePointObtained3(Double methodGradePointObtained3)
	{
		this.methodGradePointObtained3 = methodGradePointObtained3;
	}

	public void setMethodGrade3(String methodGrade3)
	{
		this.methodGrade3 = methodGrade3;
	}

	public void setMethodRemark3(String methodRemark3)
	{
		this.methodRemark3 = methodRemark3;
	}
	
	public void setMethodAbsentDashStatus3(String methodAbsentDashStatus3)
	{
		this.methodAbsentDashStatus3 = methodAbsentDashStatus3;
	}

	public void setMarkOrGrade(String markOrGrade)
	{
		this.markOrGrade = markOrGrade;
	}

	public void setMinMarks(String minMarks)
	{
		this.minMarks = minMarks;
	}

	public void setMinMarksOrGrade(String minMarksOrGrade)
	{
		this.minMarksOrGrade = minMarksOrGrade;
	}

	public void setMaxMarksOrGrade(String maxMarksOrGrade)
	{
		this.maxMarksOrGrade = maxMarksOrGrade;
	}

	public void setEffectiveMarks(Double effectiveMarks)
	{
		this.effectiveMarks = effectiveMarks;
	}

	public void setExamSession(String examSession)
	{
		this.examSession = examSession;
	}

	public void setCredits(Float credits)
	{
		this.credits = credits;
	}

	public void setObtainedCredits(Float obtainedCredits)
	{
		this.obtainedCredits = obtainedCredits;
	}

	public void setGrade(String grade)
	{
		this.grade = grade;
	}

	public void setGradePointObtained(Double gradePointObtained)
	{
		this.gradePointObtained = gradePointObtained;
	}

	public String getProgram()
	{
		return program;
	}

	public void setProgram(String program)
	{
		this.program = program;
	}

	public String getPlanRemarks()
	{
		return planRemarks;
	}

	public void setPlanRemarks(String planRemarks)
	{
		this.planRemarks = planRemarks;
	}

	public String getFacultyName() {
		return facultyName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}
}
