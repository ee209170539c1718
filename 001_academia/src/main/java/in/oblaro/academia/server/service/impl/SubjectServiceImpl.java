/*
 * Subject service that turns every Subject the DAO lists into a WSSubjects transfer object for
 * web-service callers. It copies the scalar fields and flattens three related entities into
 * WSNameValue id, code and value triples. The conversion runs in one read-only transaction, and
 * getBaseDAO exposes the same DAO to the base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSubjects;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SubjectDAO;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.service.SubjectService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("subjectService")
public class SubjectServiceImpl extends GenericServiceImpl<Subject> implements SubjectService {
    @Autowired
    private SubjectDAO subjectDAO;

    @Override
    public GenericDAO<Subject, Long> getBaseDAO() {
        return subjectDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSSubjects> findAllSubject() {
        List<Subject> sub = subjectDAO.findAllSubject();
        List<WSSubjects> wsSub = new ArrayList<>();
        for (Subject sub1 : sub) {
            WSSubjects ws = new WSSubjects();
            WSNameValue wsNameValue = new WSNameValue();
            ws.setId(sub1.getId());
            ws.setItemCode(sub1.getCode());
            ws.setItemValue(sub1.getValue());
            ws.setItemValueInOtherLanguage(sub1.getItemValueInOtherLanguage());
            // A missing weighting is sent as 0.0, so callers never get null here; e.g. a subject
            // stored without a weighting reports 0.0 rather than an absent value.
            if (sub1.getWeighting() != null) {
                ws.setWeighting(sub1.getWeighting());

            } else {
                ws.setWeighting(0.0);

            }
            // The WSNameValue created at the top of the loop serves only the exam board; when any
            // of the three relations is null, that field on ws is simply left unset.
            if (sub1.getExamBoardType() != null) {
                wsNameValue.setId(sub1.getExamBoardType().getId());
                wsNameValue.setValue(sub1.getExamBoardType().getValue());
                wsNameValue.setCode(sub1.getExamBoardType().getCode());
                ws.setExamBoardType(wsNameValue);
            }
            if (sub1.getEquivalentSubjectId() != null) {
                // A fresh instance is needed because ws still holds a reference to the exam-board
                // object, and reusing it would overwrite that value.
                wsNameValue = new WSNameValue();
                wsNameValue.setId(sub1.getEquivalentSubjectId().getId());
                wsNameValue.setValue(sub1.getEquivalentSubjectId().getValue());
                wsNameValue.setCode(sub1.getEquivalentSubjectId().getCode());
                ws.setEquivalentSubjectId(wsNameValue);
            }
            if (sub1.getSubjectType() != null) {
                wsNameValue = new WSNameValue();
                wsNameValue.setId(sub1.getSubjectType().getId());
                wsNameValue.setCode(sub1.getSubjectType().getCode());
                wsNameValue.setValue(sub1.getSubjectType().getValue());
                ws.setSubjectType(wsNameValue);
            }

            wsSub.add(ws);
        }

        // Empty when the DAO lists no subjects; order follows the DAO's list, one WSSubjects per
        // Subject.
        return wsSub;
    }

}
