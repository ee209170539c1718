/*
 * Service contract for ApplicationStageConditionalMark entities, listing every mark tied to one
 * application program stage.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationStageConditionalMark;

import java.util.List;

public interface ApplicationStageConditionalMarkService extends GenericService<ApplicationStageConditionalMark> {

    List<ApplicationStageConditionalMark> findAllByApplicationProgramStageId(Long applicationProgramStageId);

}
