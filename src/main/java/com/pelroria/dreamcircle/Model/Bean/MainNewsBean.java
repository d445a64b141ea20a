package com.pelroria.dreamcircle.Model.Bean;

/**
 * 描述         首页精选新闻
 */
public class MainNewsBean extends BaseBean {
}
