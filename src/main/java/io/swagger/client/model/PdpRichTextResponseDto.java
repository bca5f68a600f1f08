package io.swagger.client.model;

/**
 * The product page's rich text converted by the backend.
 */
public class PdpRichTextResponseDto {
}
