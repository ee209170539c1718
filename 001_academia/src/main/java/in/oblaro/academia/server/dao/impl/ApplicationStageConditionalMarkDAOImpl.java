/*
 * Lists the conditional marks recorded for one application program stage, joining each mark to its
 * selection stage conditional mark.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationStageConditionalMarkDAO;
import in.oblaro.academia.server.entity.ApplicationStageConditionalMark;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationStageConditionalMarkDAO")

public class ApplicationStageConditionalMarkDAOImpl extends GenericDAOImpl<ApplicationStageConditionalMark,Long> implements ApplicationStageConditionalMarkDAO {

    public ApplicationStageConditionalMarkDAOImpl() {super(ApplicationStageConditionalMark.class);}

    @Override
    public List<ApplicationStageConditionalMark> findAllByApplicationProgramStageId(Long applicationProgramStageId) {
        Criteria cr = getCriteria(ApplicationStageConditionalMark.class);
        cr.createAlias("selectionStageConditionalMark", "selectionStageConditionalMark",JoinType.LEFT_OUTER_JOIN);
        cr.add(Restrictions.eq("applicationProgramStage.id",applicationProgramStageId));

        return cr.list();
    }
}
