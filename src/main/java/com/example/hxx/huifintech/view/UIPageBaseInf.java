package com.example.hxx.huifintech.view;

/**
 * @description 定义页面操纵方案
 */
public interface UIPageBaseInf {
    /**
     * 加载数据失败，显示重新加载
     */
    void errReloadPage();

    /**
     * 加载结束，显示内容
     */
    void loadEnd();

    /**
     * 开始加载
     */
    void loadStart();

    /**
     * 开始加载且改变提示文字
     *
     * @param txt 加载提示文字
     */
    void loadStart(String txt);

    /**
     * 没有数据显示
     *
     * @param txt 无数据提示文字，为 null 时不改变
     */
    void noDataPage(String txt);

    /**
     * 设置子类页面内容的布局
     *
     * @param res 布局资源 id
     */
    void setContentViewItem(int res);

    /**
     * 设置页面内容
     */
    void setPageContent();

    /**
     * 设置页面标题
     *
     * @param txt 标题文字
     */
    void setPageName(String txt);
}
