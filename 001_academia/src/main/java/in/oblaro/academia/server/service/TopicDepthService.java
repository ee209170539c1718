/*
 * Declares no members of its own; every operation on TopicDepth comes from GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TopicDepth;

public interface TopicDepthService extends GenericService<TopicDepth> {

}
