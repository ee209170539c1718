/*
 * Finds or creates the ID counter for an intake year and runs the ID generation rule against it,
 * one caller at a time. findDatabyIntakeYear holds both the monitor of the injected counter DAO
 * and the single permit of a static semaphore while it does its work. In that time it looks up the
 * counter, creates a default counter when none exists, writes the rule code into the caller's
 * object, and calls IdGenerationRule with the object, the counter and the DAO. It runs in a new
 * transaction of its own, so a counter it creates is committed apart from the caller's work.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.IdDefinitionDAO;
import in.oblaro.academia.server.dao.IdFormatCounterByIntakeYearDAO;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IdFormatCounterByIntakeYear;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.rules.IdGenerationRule;
import in.oblaro.academia.server.service.IdFormatCounterByIntakeYearService;
import in.oblaro.academia.server.util.ReflectionUtil;

import java.util.concurrent.Semaphore;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("idFormatCounterByIntakeYearService")
public class IdFormatCounterByIntakeYearServiceImpl extends GenericIDGenServiceImpl<IdFormatCounterByIntakeYear>
                implements IdFormatCounterByIntakeYearService {

        @Autowired
        protected IdGenerationRule idGenerationRule;

        /**
         * Injected lazily, so Spring resolves the real DAO bean on first use; this injected object
         * is also the monitor that findDatabyIntakeYear synchronizes on.
         */
        @Autowired
        @Lazy
        IdFormatCounterByIntakeYearDAO idFormatCounterByIntakeYearDAO;

        @Autowired
        @Qualifier("idDefinitionDAO")
        private IdDefinitionDAO idDefinitionDAO;

        /**
         * Serialises counter lookup and creation so that two requests never share a counter value.
         */
        static Semaphore semaphore = new Semaphore(1);

        @Override
        @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
        public IdFormatCounterByIntakeYear findDatabyIntakeYear(String intakeYear, Object object) {
                IdFormatCounterByIntakeYear idFormatCounterByIntakeYear = null;
                // Set only after acquire returns, so an interrupt while waiting leaves it false
                // and the finally block does not release a permit that was never taken.
                boolean acquired = false;
                synchronized (idFormatCounterByIntakeYearDAO) {
                        try {
                                semaphore.acquire();
                                acquired = true;
                                idFormatCounterByIntakeYear = idFormatCounterByIntakeYearDAO
                                                .findDatabyIntakeYear(intakeYear);
                                if (idFormatCounterByIntakeYear == null) {
                                        // No counter exists for this year yet, so a new one is
                                        // created under the "admission" ID definition, whatever
                                        // the caller's object is. It starts at 1, with the current
                                        // counter at 0 and 4 digits.
                                        idFormatCounterByIntakeYear = new IdFormatCounterByIntakeYear();
                                        IdDefinition idDefinition = idDefinitionDAO.findByTableName("admission");
                                        idFormatCounterByIntakeYear.setIdDefination(idDefinition);
                                        idFormatCounterByIntakeYear.setCurrentCounter(0L);
                                        // Long.valueOf throws NumberFormatException, a subclass of
                                        // IllegalArgumentException, for a non-numeric year, so
                                        // such input ends in AcademiaApplicationException.
                                        idFormatCounterByIntakeYear.setIntakeYear(Long.valueOf(intakeYear));
                                        idFormatCounterByIntakeYear.setNoOfDigits(4);
                                        idFormatCounterByIntakeYear.setStartingPoint(1L);
                                        idFormatCounterByIntakeYearDAO.create(idFormatCounterByIntakeYear);
                                }
                                // Stores the definition's rule code in the object's droolName
                                // field before that same code is executed.
                                ReflectionUtil.setFieldValue(object, "droolName",
                                                idFormatCounterByIntakeYear.getIdDefination().getDroolRules()
                                                                .getDroolCode());
                                idGenerationRule.executeRule(
                                                idFormatCounterByIntakeYear.getIdDefination()
                                                                .getDroolRules().getDroolCode(),
                                                object,
                                                idFormatCounterByIntakeYear, idFormatCounterByIntakeYearDAO);
                        } catch (IllegalArgumentException | InterruptedException e) {
                                // Only IllegalArgumentException and InterruptedException are
                                // wrapped here, and the cause is not passed on; any other runtime
                                // exception propagates unchanged once the permit is released.
                                throw new AcademiaApplicationException();
                        } finally {
                                if (acquired) {
                                        semaphore.release();
                                }
                        }

                }
                return idFormatCounterByIntakeYear;
        }

        /**
         * Joins the caller's transaction instead of opening a new one, and returns the DAO's int
         * as it is.
         */
        @Override
        @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
        public int createIdFormatCounterByIntakeYear(IdFormatCounterByIntakeYear ifc) {
                return idFormatCounterByIntakeYearDAO.createIdFormatCounterByIntakeYear(ifc);

        }

}
