/*
 * Plain constants naming the breakup of admission demographics: academy, location or NA.
 */
package in.oblaro.academia.common.enumeration;

public enum AdmissionDemoGraphicsBreakupPropertyEnum  {
	
	ACADEMY,LOCATION,NA;
	

}
