/*
 * Review summary: the list of reviews together with the average score and the sales count.
 */
package com.mineren.tongban.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务评价汇总
 */
public class CommentBox {

    /**
     * Starts as an empty list, so a service with no reviews yields no rows rather than null.
     */
    private List<Comment> Comments = new ArrayList<>();//评价列表
    private double Score;//平均评分
    private int SalesCount;//成交数

    public List<Comment> getComments() {
        return Comments;
    }

    public void setComments(List<Comment> Comments) {
        this.Comments = Comments;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    public int getSalesCount() {
        return SalesCount;
    }

    public void setSalesCount(int SalesCount) {
        this.SalesCount = SalesCount;
    }
}
