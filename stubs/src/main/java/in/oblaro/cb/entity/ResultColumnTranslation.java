package in.oblaro.cb.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// A display translation of a result column key.
@Getter
@Setter
@Entity
@Table(name = "result_column_translations")
public class ResultColumnTranslation {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "result_key")
    private String resultKey;

    @Column(name = "translation")
    private String translation;
}
