package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.MetaCourse;

import java.util.List;

/**
 * Declares a findAll over MetaCourse and a lookup by a single String name.
 */
public interface MetaCourseService extends GenericService<MetaCourse> {


    List<MetaCourse> findAll();

    MetaCourse findByName(String metaCourse);
}
