/*
 * Nine plain constants naming properties by which admission demographics can be grouped.
 */
package in.oblaro.academia.common.enumeration;

public enum AdmissionDemoGraphicsGroupPropertyEnum {
	
	BLOOD_GROUP,CASTE_CATEGORY,RELIGION,CATEGORY,COUNTRY,GENDER,PERSONAL_INCOME,BIRTHDATE,MARITAL_STATUS;

}
