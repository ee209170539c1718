/*
 * Service contract for ApplicationProgramWithdrawReasons entities, built on GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationProgramWithdrawReasons;

import java.util.List;

public interface ApplicationProgramWithdrawReasonsService extends GenericService<ApplicationProgramWithdrawReasons> {

    /**
     * Redeclares the inherited findAll with the withdraw-reason list type written out.
     */
    @Override
    List<ApplicationProgramWithdrawReasons> findAll();
}
