package com.novell.application.install.ui;

import com.novell.application.install.InstallNodeProxy;

import java.awt.Image;

/**
 * What a node of the customize tree shows: an install node (or only a name) with its icons.
 */
public class NITreeData {
   InstallNodeProxy node;
   String name;
   Image icon;
   Image expandedIcon;

   public NITreeData(InstallNodeProxy node) {
      this.node = node;
      name = node.getDescriptiveName();
   }

   public NITreeData(String name) {
      this.name = name;
   }

   public InstallNodeProxy getNObject() {
      return node;
   }

   public String getName() {
      return name;
   }

   public void setIcon(Image icon) {
      this.icon = icon;
   }

   public Image getIcon() {
      return icon;
   }

   public void setExpandedIcon(Image icon) {
      expandedIcon = icon;
   }

   public Image getExpandedIcon() {
      return expandedIcon;
   }

   public String toString() {
      return name;
   }
}
