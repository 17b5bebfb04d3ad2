/*
 * Maps the single type column of table pro_type to a field named problem, which is exposed through
 * getProblemType and setProblemType and starts as null.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Table;

@Table(name = "pro_type")
public class ProblemType {
    @Column(name = "type")
    private String problem;

    public String getProblemType() {
        return problem;
    }

    public void setProblemType(String problem) {
        this.problem = problem;
    }
}
