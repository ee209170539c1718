/*
 * Bundles a list of WSAdmissionStatisticsModel counts with one WSAdmissionStageStatisticsModel so
 * that both travel as a single JAXB root element. It extends no other entity, and both members are
 * plain accessors that store and return what they are given.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * WS entity holding selection process counts and stage statistics.
 *
 */
@XmlRootElement
public class WSSelectionProcessStatisticsModel {

    List<WSAdmissionStatisticsModel> counts;
    private WSAdmissionStageStatisticsModel stageStatistics;

    public List<WSAdmissionStatisticsModel> getCounts() {
        return counts;
    }

    public void setCounts(List<WSAdmissionStatisticsModel> counts) {
        this.counts = counts;
    }

    public WSAdmissionStageStatisticsModel getStageStatistics() {
        return stageStatistics;
    }

    public void setStageStatistics(WSAdmissionStageStatisticsModel stageStatistics) {
        this.stageStatistics = stageStatistics;
    }

}
