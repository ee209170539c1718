/*
 * Data access for TuitionCreditGrantedBy keyed by Long, with one list lookup of the granting
 * entries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TuitionCreditGrantedBy;

import java.util.List;

public interface TuitionCreditGrantedByDAO extends GenericDAO<TuitionCreditGrantedBy, Long> {

	List<TuitionCreditGrantedBy> findAllTuitionCreditGrantedBy();
}
