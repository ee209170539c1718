/*
 * Exposes only the GenericService operations for QualificationIttSpecialism entities and adds none
 * of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.QualificationIttSpecialism;

public interface QualificationIttSpecialismService extends GenericService<QualificationIttSpecialism> {

}
