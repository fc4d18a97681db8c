package com.alteza.oneview.questionnaire.model;

/**
 * Element type of the questionnaire screens' rank-order maps, which no code reads yet.
 */
public class RankOrder {
}
