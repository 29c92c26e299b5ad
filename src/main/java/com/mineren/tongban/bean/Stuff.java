package com.mineren.tongban.bean;

/**
 * 操作菜单（OptionPopup）所针对的条目，只用作按钮的 tag
 */
public class Stuff {
}
