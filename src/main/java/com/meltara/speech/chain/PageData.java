/*
 * Mutable holder shared by the nodes of one NodeChain: the page configuration and the over-page
 * result, each null until some callback fills it.
 */
package com.meltara.speech.chain;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

/**
 * 同一流程的节点共享的数据
 */
public class PageData {

    public PageConfig pageConfig;

    public OverPageResult overPageResult;
}
