/*
 * Pairs two ProgramBatchPeriodConfiguration references, a current one and a succeeding one.
 * Setters store the given object rather than a copy, so later changes to it show through the
 * getters, and either side stays null until set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;

public class PeriodTransitionModel {
    private ProgramBatchPeriodConfiguration currentPeriod;
    private ProgramBatchPeriodConfiguration succeedingPeriod;

    public ProgramBatchPeriodConfiguration getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(ProgramBatchPeriodConfiguration currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public ProgramBatchPeriodConfiguration getSucceedingPeriod() {
        return succeedingPeriod;
    }

    public void setSucceedingPeriod(ProgramBatchPeriodConfiguration succeedingPeriod) {
        this.succeedingPeriod = succeedingPeriod;
    }
}
