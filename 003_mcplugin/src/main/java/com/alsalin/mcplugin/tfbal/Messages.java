/*
 * Lists the four plugin messages, each tied to two configuration paths: one for its text and one
 * for whether it is sent. ConfigurationManager looks both paths up through these getters.
 */
package com.alsalin.mcplugin.tfbal;

public enum Messages {
  BUTTON_SUCCESS( "messages.button.success.text",
      "messages.button.success.enabled" ), BUTTON_FAILURE(
      "messages.button.failure.text", "messages.button.failure.enabled" ), LEVER_SUCCESS(
      "messages.lever.success.text", "messages.lever.success.enabled" ), LEVER_FAILURE(
      "messages.lever.failure.text", "messages.lever.failure.enabled" );

  /**
   * Both paths are set once here and only read afterwards.
   */
  private Messages( String theTextNode, String theEnabledNode ) {
    this.setTextNode( theTextNode );
    this.setEnabledNode( theEnabledNode );
  }

  private void setTextNode( String theTextNode ) {
    textNode = theTextNode;
  }

  private void setEnabledNode( String theEnabledNode ) {
    enabledNode = theEnabledNode;
  }

  public String getTextNode() {
    return textNode;
  }

  public String getEnabledNode() {
    return enabledNode;
  }

  private String textNode;
  private String enabledNode;
}
