/*
 * Returns the full list of exam types from ExamTypeDAO inside a read-only transaction and
 * otherwise inherits GenericServiceImpl's behaviour. The package-private constructor is enough for
 * Spring to create the examTypeService bean.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExamTypeDAO;
import in.oblaro.academia.server.entity.ExamType;
import in.oblaro.academia.server.service.ExamTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examTypeService")
public class ExamTypeServiceImpl extends GenericServiceImpl<ExamType> implements ExamTypeService {

   @Autowired
   private ExamTypeDAO examTypeDAO;

   ExamTypeServiceImpl() {
      super();
   }


   @Override
   @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
   public List<ExamType> findAllExamType() {
      return examTypeDAO.findAllExamType();
   }

}
