/*
 * Three plain constants name further kinds of service request.
 */
package in.oblaro.academia.common.enumeration;

public enum ServiceRequestTypesEnum {
LEAVE, READMISSION_REQUEST, ADDITIONAL_COURSE;
}
