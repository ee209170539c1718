/*
 * Gives scholarship fee heads the inherited generic service operations by exposing their DAO to
 * the base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ScholarshipFeeHeadsDAO;
import in.oblaro.academia.server.entity.ScholarshipFeeHeads;
import in.oblaro.academia.server.service.ScholarshipFeeHeadsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("scholarshipFeeHeadsService")
public class ScholarshipFeeHeadsServiceImpl extends GenericServiceImpl<ScholarshipFeeHeads> implements ScholarshipFeeHeadsService {

  /**
   * Injected by type alone, without a qualifier, and returned by getBaseDAO for every inherited
   * call.
   */
  @Autowired
  private ScholarshipFeeHeadsDAO ScholarshipFeeHeadsDAO; 

  @Override
  public GenericDAO<ScholarshipFeeHeads, Long> getBaseDAO() {
    return this.ScholarshipFeeHeadsDAO;
  }
}
