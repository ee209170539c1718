/*
 * Picks the exam service that declares itself responsible for a template code, choosing among
 * every implementation Spring registers; a blank code or no match gives null.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.drools.service.ExamAtktDroolInjector;
import in.oblaro.academia.server.drools.service.ExamAtktDroolService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExamAtktDroolInjectorImpl implements ExamAtktDroolInjector {

    /**
     * Spring injects every bean implementing the interface; if several accept the same code, the
     * first in this list wins.
     */
    @Autowired
    private List<ExamAtktDroolService> droolServices;

    @Override
    public ExamAtktDroolService getDroolService(String templateCode) {
        if (StringUtils.isBlank(templateCode))
            return null;
        return droolServices.stream()
                .filter(service -> service.isResponsibleFor(templateCode))
                .findFirst().orElse(null);
    }
}
