/*
 * Declares one file generator that takes no arguments.
 */
package in.oblaro.academia.server.service;

public interface SyllabusplusStudentInfoService {
	void generateVKMFile();
}
