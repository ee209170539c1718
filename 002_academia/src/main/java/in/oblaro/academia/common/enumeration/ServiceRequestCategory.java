/*
 * Ten plain constants name the categories a service request can fall under.
 */
package in.oblaro.academia.common.enumeration;

public enum ServiceRequestCategory {

COMPLAINT,GRIEVANCE,STUDENT_REQUEST,FACULTY_REQUEST,FEE_RELATED_REQUEST,
TERMINATION_REQUEST,TRANSFER_REQUEST,DEBRAMENT_REQUEST,WITHDRAWAL_REQUEST,
PUBLIC_USER_REQUEST
}
