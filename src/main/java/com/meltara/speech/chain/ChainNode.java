/*
 * Contract for one step of a NodeChain: enter is required and receives the hosting chain, while
 * show, hide and pause default to doing nothing.
 */
package com.meltara.speech.chain;

/**
 * 流程节点
 */
public interface ChainNode {

    void enter(PageHost callback);

    // 节点无需处理时可不实现以下三个
    default void show() {
    }

    default void hide() {
    }

    default void pause() {
    }

    /**
     * 承载节点的流程，节点转为 NodeChain 使用
     */
    interface PageHost {
    }
}
