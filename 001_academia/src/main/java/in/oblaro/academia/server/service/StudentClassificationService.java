/*
 * Binds GenericService to StudentClassification entities and adds one argument-free method
 * returning them as a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentClassification;

import java.util.List;

public interface StudentClassificationService extends GenericService<StudentClassification>{

    List<StudentClassification> findAllStudentClassification();
}
