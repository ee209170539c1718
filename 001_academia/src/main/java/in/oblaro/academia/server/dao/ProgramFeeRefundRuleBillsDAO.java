/*
 * Declares storage access for ProgramFeeRefundRuleBills keyed by Long, adding nothing beyond what
 * GenericDAO already provides.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramFeeRefundRuleBills;

public interface ProgramFeeRefundRuleBillsDAO extends GenericDAO<ProgramFeeRefundRuleBills,Long>{

}
