package com.dorvalio.microlottery.beans;

/**
 * 一方球队, Row 的主队 (zhuDui) 或客队 (keDui)
 */
public class BallDui {

}
