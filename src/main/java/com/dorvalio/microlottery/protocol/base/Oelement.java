package com.dorvalio.microlottery.protocol.base;

/**
 * Global 携带的附加节点
 */
public class Oelement {
}
