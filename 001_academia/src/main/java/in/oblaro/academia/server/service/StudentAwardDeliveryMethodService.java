/*
 * Binds GenericService to StudentAwardDeliveryMethod entities and adds one argument-free method
 * returning them as a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentAwardDeliveryMethod;

import java.util.List;

public interface StudentAwardDeliveryMethodService extends GenericService<StudentAwardDeliveryMethod>{

    List<StudentAwardDeliveryMethod> findAllStudentAwardDeliveryMethod();
}
