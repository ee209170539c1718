/*
 * Exposes only the inherited GenericDAO operations for HesaSubject entities and declares none of
 * its own.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HesaSubject;

public interface HesaSubjectDAO extends GenericDAO<HesaSubject, Long> {
}
