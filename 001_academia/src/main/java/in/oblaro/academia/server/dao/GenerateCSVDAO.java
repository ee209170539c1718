/*
 * Unlike the other DAOs here, extends nothing; each method takes only a file name String and
 * returns nothing.
 */
package in.oblaro.academia.server.dao;

public interface GenerateCSVDAO {
	public void generateSectionCSV(String fileName);
	public void generateStudentCSV(String fileName);
	public void generateStudentEnrolmentCSV(String fileName);
	public void generateTeacherCSV(String fileName);
	public void generateTeacherrosterCSV(String fileName);
	public void generateSchoolCSV(String string);

}
